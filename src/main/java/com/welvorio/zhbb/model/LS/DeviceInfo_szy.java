package com.welvorio.zhbb.model.LS;

import java.io.Serializable;

/**
 * 
 * 类描述：神州鹰设备信息（ZxsplbLsReBean.device_szy 的元素）
 * 
 * No reader in the app takes a field from it; it only has to be serializable with the bean that
 * holds the list.
 */
public class DeviceInfo_szy implements Serializable {

	private static final long serialVersionUID = 1L;

}
