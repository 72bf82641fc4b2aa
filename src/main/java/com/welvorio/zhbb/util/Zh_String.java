/*
 * Holds fixed Chinese user-facing messages and labels as public static final constants, grouped by
 * screen: login and account checks, password, phone and email validation, network and server
 * errors, and the sections of the home-school and parenting modules. Nothing is computed and the
 * class keeps no state, so callers read the fields directly and no call order matters.
 */
package com.welvorio.zhbb.util;

public class Zh_String {
    /**
     * TIME_ERROR and TIME_ERROR2 both report a bad time; the second also asks the user to set the
     * time correctly.
     */
    public static final String TIME_ERROR = "时间不正确";
    public static final String CONNECT_SERVER_OVERTIME = "连接服务器超时";
    public static final String GET_LIST_VOERTIME = "获取列表超时";
    public static final String NET_ERROR = "网络异常!";
    public static final String HTTPDAVALUE = "服务器数据为空";

    //用户账号登录
    public static final String YHZH_EMPTY = "用户帐号不能为空";
    /**
     * The limit in this text is 20 bytes, not 20 characters, and only the message is held here;
     * the check itself is done by the caller.
     */
    public static final String YHZH_LEN_TWENTY = "帐号不能大于20个字节";
    public static final String YHZH_ERROR = "用户名不对";
    /**
     * SERVER_WH and YHZH_OVERTIME hold identical text ("the account has expired"), so the shown
     * message alone cannot tell the two cases apart.
     */
    public static final String SERVER_WH = "账户已经过期";
    public static final String YHZH_OVERTIME = "账户已经过期";
    public static final String YHZH_PASSWORD = "请输入用户名或是密码";
    /**
     * Shown when the number of users online has reached its upper limit.
     */
    public static final String YHZH_PEOPLEVOER = "已达在线人数上限";

    //用户密码登录
    public static final String PASSWORD_INPUT = "请输入密码";
    public static final String PASSWORD_ERROR = "密码错误";
    //用户昵称修改
    public static final String YHNC_EMPTY = "昵称不能为空";
    public static final String YHNC_LEN_TWENTY = "昵称不能大于20个字节";
    //密码修改
    public static final String PASSWORD_EMPTY = "用户密码不为空";
    /**
     * The stated valid range is 6 to 20 bytes inclusive.
     */
    public static final String PASSWORD_LEN = "密码长度应该为6-20个字节";
    public static final String PASSWORD_CONFIRM_EMPTY = "确认密码不为空";
    public static final String PASSWORD_SAME = "两次输入的密码不为空";
    //手机邮箱
    public static final String PHONE_INPUT="请输入手机号";
    /**
     * PHONE_ERROR asks for a correct number, while PHONE_NUMBER further down says the number must
     * be all digits.
     */
    public static final String PHONE_ERROR="请输入正确的手机号码";
    public static final String EMAIL_EMPTY = "邮箱不能为空";
    public static final String EMAIL_GESHI = "邮箱格式不对";
    //手机号码
    public static final String PHONE_NUMBER="手机号码应该全部为数字";

    //消息不能为空
    public static final String MESSAGE_EMPTYP = "消息不能为空";

    //当前的时间不可用,请正确设置!
    public static final String TIME_ERROR2 = "当前的时间不可用,请正确设置!";


    //从服务器获取设备信息错误
    public static final String GETDEVICEINFO = "从服务器获取设备信息错误";
    //操作成功，请重新登录
    public static final String OPERATE_OK = "操作成功，请重新登录";
    //操作失败
    public static final String OPERATE_ERROR = "操作失败";


    //对不起，您无权查看相关信息
    public static final String CANTLOOK = "对不起，您无权查看相关信息";
    //数据加载
    public static final String REQUSET_TEXT = "数据加载中...";
    //视频翻页到头
    public static final String  VIDEO_THEEND ="对不起，已经到最后面了";
    public static final String  VIDEO_THEHOME ="对不起，已经到最前面了";
    //请先取消自动登录
    public static final String LOGIN_AUTO_CANCEL = "请先取消自动登录";
    //取消下载
    public static final String QXXZ = "取消下载或是下载失败";
    //下个版本推出，敬请期待
    public static final String NEXTVER = "下个版本推出，敬请期待！";

    //如果选择了家长或者是教师一定要选择地区和学校
    public static final String JZORTEACHER_BJ = "家长和老师用户必须选择地区学校班级";
    //选择
    public static final String SELECT_INPUT = "请选择";

    //摄像头不在线
    public static final String SXT_OFFLINE = "摄像头不在线";
    //摄像头到期
    public static final String SXTDQ = "摄像头到期";

    //个人信息
    public static final String GRZL = "个人资料";
    public static final String GRZH = "个人账户";
    public static final String GRZX = "个人中心";
    //管理设置
    public static final   String YWGL="园务管理";
    //关于我们
    public static final String GYWM = "关于我们";
    //注销
    public static final String ZX = "注销";
    //成长档案表现项
    public static final String[] JXT_CZDA_BXXX = { "情绪:", "礼貌:",
            "学习:", "活动:", "卫生:", "纪律:", "出勤:", "进食:", "休息:" };

    /**
     * PICTURE has the same text ("picture category") as JXT_CYTD_TP below.
     */
    public static final String PICTURE = "图片类";

    /**
     * The JXT_ names label the home-school sections: notices, today's homework, menus, growth
     * records, morning health checks, timetable, child location, talent corner and pick-up.
     */
    public static final String JXT_NAME = "家校通";
    public static final String JXT_TZ = "通知";
    public static final String JXT_JRZY = "今日作业";
    public static final String JXT_SP = "食谱";
    public static final String JXT_CZDA = "成长档案";
    public static final String JXT_BBCJ = "宝宝晨检";
    public static final String JXT_KCB = "课程表";
    public static final String JXT_GPS = "宝宝位置";
    public static final String JXT_CYTD = "才艺天地";
    public static final String JXT_BBJS = "宝宝接送";
    /**
     * Progress texts for the talent corner: requesting data, loading, and loading finished.
     */
    public static final String JXT_CYTD_SJQQ = "数据请求中";
    public static final String JXT_CYTD_TP = "图片类";
    public static final String JXT_CYTD_SP = "视频类";
    public static final String JXT_CYTD_YY = "音乐类";
    public static final String  JXT_CYTD_NOBABY = "没有该宝宝";
    public static final String JXT_CYTD_SPJZ = "加载中...";
    public static final String JXT_CYTD_SPYJZ = "加载完成";


    /**
     * Homework paging texts: tomorrow's homework is not yet set, and there is nothing further
     * after or before the current entry.
     */
    public static final String JXT_JRZY_PLEASEWAIT="明天作业尚未安排，请等待！";
    public static final String JXT_JRZY_TEACHER="老师";
    public static final String JXT_JRZY_NODN="后面没有了！";
    public static final String JXT_JRZY_NOUP="前面没有了！";
    //点击，布置作业
    public static final String JXT_JRZY_BZZY="     点击，布置作业！";


    /**
     * Shown when a notice is sent without a title or without content.
     */
    public static final String JXT_TZ_BT_NOT_NULL = "请输入标题";
    public static final String JXT_TZ_NR_NOT_NULL = "请输入通知内容";

    public static final String JXT_CYTD_SRWK = "输入不能为空！";

    public static final String JXT_CZDA_ZXBX = "在校表现";
    public static final String JXT_CZDA_ZJBX = "在家表现";
    public static final String JXT_CZDA_BJ = "可为本周表现打分";
    /**
     * CONNECT_REPEAT ends in a colon and TIME_NUMBER is only a counter word, so neither reads as a
     * full message alone; placed around a count such as 3, they read "reconnect attempt 3".
     */
    public static final String  CONNECT_REPEAT = "重连第：";
    public static final String TIME_NUMBER = "次";

    public static final String  PL_NO="无评论";

    /**
     * Monday through Sunday labels; the Sunday constant is GD_WEEK_M rather than following the ONE
     * to SIX pattern.
     */
    public static final String GD_WEEK_ONE="周一";
    public static final String GD_WEEK_TWO="周二";
    public static final String GD_WEEK_THREE="周三";
    public static final String GD_WEEK_FOUR="周四";
    public static final String GD_WEEK_FIVE="周五";
    public static final String GD_WEEK_SIX="周六";
    public static final String GD_WEEK_M="周日";

    /**
     * ZJKT_ labels name learning channels: pinyin, Chinese characters, maths, English, safety
     * knowledge, children's songs, stories and bedtime MP3s.
     */
    public static final String ZJKT_XPY = "宝宝学拼音";
    public static final String ZJKT_XHZ = "宝宝学汉字";
    public static final String ZJKT_XSX = "宝宝学数学";
    public static final String ZJKT_XYY = "宝宝学英语";
    public static final String ZJKT_SAFT = "安全知识";
    public static final String ZJKT_EG = "儿歌";
    public static final String ZJKT_STORY = "故事";
    public static final String ZJKT_SQMP3 = "睡前MP3";

    //育儿论坛
    public static final String YELT = "育儿论坛";
    /**
     * Forum board names: children's funny sayings, childhood illness, parenting experience,
     * nutrition and diet, early education, and miscellaneous.
     */
    public static final String YELT_TYQY = "童言趣语";
    public static final String YELT_XEJB = "小儿疾病";
    public static final String YELT_YEJY = "育儿经验";
    public static final String YELT_YYYS = "营养饮食";
    public static final String YELT_ZQJY = "早期教育";
    public static final String YELT_ZQZB = "杂七杂八";
}
