/*
 * Runs a registration screen where the user enters an account, nickname, password twice, email and
 * mobile number, picks a user type, and can walk a province, city, area, school and class cascade
 * of spinners. Each spinner level keeps a name list that backs its adapter, a parallel id list,
 * and a selected index, and every name list starts with the "请选择" placeholder. Choosing an entry
 * resets every lower level and asks BusinessProcess for the next level. Replies arrive as Messages
 * on mhandler, which hides the loading indicator, parses the JSON with Gson and refills the
 * matching lists. Submit checks the fields locally before it sends anything.
 */
package com.welvorio.zhbb.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.schy.unit.Io;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.CommonReBean;
import com.welvorio.zhbb.model.DqxxReBean;

import java.util.ArrayList;
import java.util.List;

public class RegisterPerson extends Activity
{
	private final String mTag=RegisterPerson.class.getSimpleName();
	private BusinessProcess m_businessProcess=null;
	// 消息值
	private final int USER_REGISTER = 100;
	/**
	 * Each request passes one of these codes as the reply's msg.what, so mhandler can route the
	 * reply back to the level that asked for it.
	 */
	private final int GETPROVINCE = 101;
	private final int GETCITY = 102;
	private final int GETAREA = 103;
	private final int GETSCHOOL = 104;
	private final int GETCLASS = 105;
    private EditText yhbh;
    private EditText yhnc;
    private EditText yhmm;
    private EditText yhmmqr;
    private EditText yhyx;
    private EditText yhmb;
    /**
     * Name lists are the live backing data of the spinner adapters. Changing a list and then
     * calling notifyDataSetChanged or setAdapter is what updates the visible spinner.
     */
    List<String> provnce=new ArrayList<String>();
    List<String> city=new ArrayList<String>();
    List<String> area=new ArrayList<String>();
    List<String> school=new ArrayList<String>();
    List<String> classes=new ArrayList<String>();
    /**
     * Id lists line up with the name lists by index. The submit path reads the area, school and
     * class ids at the selected positions.
     */
    List<Long> provnceIdd=new ArrayList<Long>();
    List<Long> cityIdd=new ArrayList<Long>();
    List<Long> areaIdd=new ArrayList<Long>();
    List<Long> schoolIdd=new ArrayList<Long>();
    List<Long> classesIdd=new ArrayList<Long>();
    /**
     * Selected positions per level. Position 0 is the placeholder, which is why the submit check
     * for parents and teachers treats selectclass == 0 as "no class chosen".
     */
    int selectprovince=0;
    int selectcity=0;
    int selectarea=0;
    int selectschool=0;
    int selectclass=0;
    Spinner spinnerpro;
    Spinner spinnercity;
    Spinner spinnerarea;
    Spinner spinnerschool;
    Spinner spinnerclasses;
    int yhlx=4;		//2老师，3家长,4普通用户
    private ArrayAdapter<String> adapterpro, adaptercity,adapterarea,adapterschool,adapterclasses;
    private LinearLayout yhlx_lyt_pt,yhlx_lyt_jz,yhlx_lyt_ls;
    private void showToast(String showstr){
		Toast.makeText(this, showstr, Toast.LENGTH_LONG).show();
	}
    /**
     * Every reply follows one pattern. A non-zero arg1 means obj holds the JSON response text, and
     * zero means obj holds a message that is shown to the user as it is. Each case hides the
     * loading indicator first, so a failed reply still clears it.
     */
    @SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Registration reply. The server's description text is always shown, but the screen
			// only closes when re equals 0.
			case USER_REGISTER: {
				HoosinShowTips.HideLoading();
				if(msg.arg1!=0){
				String recvData=(String)msg.obj;
				Gson gson=new Gson();
				try{
					// A body that is not valid JSON throws JsonSyntaxException, and the catch
					// below turns it into the generic network-error toast.
					CommonReBean advancedBean=gson.fromJson(recvData, new TypeToken<CommonReBean>(){}.getType());
					if(advancedBean!=null){
						showToast(advancedBean.getDe());
						if(advancedBean.getRe()==0){
							RegisterPerson.this.finish();
						}
					}
				}catch(JsonSyntaxException e){
					showToast("网络异常!");
				}
				}else{
					showToast((String)msg.obj);
				}
				break;
			}
			// Area lookups return a JSON array of DqxxReBean. The re code of the first element
			// decides for the whole batch whether the list gets refilled. When re is non-zero, the
			// spinner keeps its current contents.
			case GETPROVINCE: {
				HoosinShowTips.HideLoading();
				if(msg.arg1!=0){
				String recvData=(String)msg.obj;
				Gson gson=new Gson();
				try{
					List<DqxxReBean> advancedBean=gson.fromJson(recvData, new TypeToken<List<DqxxReBean>>(){}.getType());
					if(advancedBean!=null){
						if(advancedBean.get(0).getRe()==0){
							setListProvinceData(advancedBean);
						}
					}
				}catch(JsonSyntaxException e){
					showToast("网络异常!");
				}
				}else{
					showToast((String)msg.obj);
				}
                break;
			}
			// Same handling as the province case, but it refills the city level.
			case GETCITY: {
				HoosinShowTips.HideLoading();
				if(msg.arg1!=0){
				String recvData=(String)msg.obj;
				Gson gson=new Gson();
				try{
					List<DqxxReBean> advancedBean=gson.fromJson(recvData, new TypeToken<List<DqxxReBean>>(){}.getType());
					if(advancedBean!=null){
						if(advancedBean.get(0).getRe()==0){
							setListCityData(advancedBean);
						}
					}
				}catch(JsonSyntaxException e){
					showToast("网络异常!");
				}
				}else{
					showToast((String)msg.obj);
				}
                break;
			}
			// Same handling, refilling the area level, whose ids are later sent as the area
			// parameter at registration.
			case GETAREA: {
				HoosinShowTips.HideLoading();
				if(msg.arg1!=0){
				String recvData=(String)msg.obj;
				Gson gson=new Gson();
				try{
					List<DqxxReBean> advancedBean=gson.fromJson(recvData, new TypeToken<List<DqxxReBean>>(){}.getType());
					if(advancedBean!=null){
						if(advancedBean.get(0).getRe()==0){
							setListAreaData(advancedBean);
						}
					}
				}catch(JsonSyntaxException e){
					showToast("网络异常!");
				}
				}else{
					showToast((String)msg.obj);
				}
                break;
			}
			// Same handling, refilling the school level.
			case GETSCHOOL: {
				HoosinShowTips.HideLoading();
				if(msg.arg1!=0){
				String recvData=(String)msg.obj;
				Gson gson=new Gson();
				try{
					List<DqxxReBean> advancedBean=gson.fromJson(recvData, new TypeToken<List<DqxxReBean>>(){}.getType());
					if(advancedBean!=null){
						if(advancedBean.get(0).getRe()==0){
							setListSchoolData(advancedBean);
						}
					}
				}catch(JsonSyntaxException e){
					showToast("网络异常!");
				}
				}else{
					showToast((String)msg.obj);
				}
                break;
			}
			// Same handling, refilling the class level. Only a class choice lets a parent or
			// teacher pass the submit check.
			case GETCLASS: {
				HoosinShowTips.HideLoading();
				if(msg.arg1!=0){
				String recvData=(String)msg.obj;
				Gson gson=new Gson();
				try{
					List<DqxxReBean> advancedBean=gson.fromJson(recvData, new TypeToken<List<DqxxReBean>>(){}.getType());
					if(advancedBean!=null){
						if(advancedBean.get(0).getRe()==0){
							setListClassesData(advancedBean);
						}
					}
				}catch(JsonSyntaxException e){
					showToast("网络异常!");
				}
				}else{
					showToast((String)msg.obj);
				}
                break;
			}
			default:
				break;
			}
		}
	};
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_registerperson_act);
		// Registers this activity with the shared YhxxData instance, which keeps its own
		// collection of activities.
		YhxxData.getInstance().addActivity(this);
		initView();
	}
	/**
	 * Binds the views and seeds every level with its placeholder before the adapters are created.
	 * The adapters wrap these same list objects, so later clear and add calls change what they
	 * show. It ends by starting the province request.
	 */
	@SuppressLint("SdCardPath")
	private void initView()
	{
		yhbh = (EditText)findViewById(R.id.login_forgetpass_btn_bh);
		yhnc = (EditText)findViewById(R.id.login_forgetpass_btn_nc);
		yhmm = (EditText)findViewById(R.id.login_forgetpass_btn_pass1);
		yhmmqr = (EditText)findViewById(R.id.login_forgetpass_btn_pass2);
		yhyx = (EditText)findViewById(R.id.login_forgetpass_btn_yx);
		yhmb = (EditText)findViewById(R.id.login_forgetpass_btn_phone);
		// The back button, the submit button and the three user-type rows all share the single
		// rgt_clk2 listener, which switches on the view id.
		findViewById(R.id.rtn_btn).setOnClickListener(rgt_clk2);
		findViewById(R.id.rgt_cmt_btn).setOnClickListener(rgt_clk2);
        spinnerpro = (Spinner) findViewById(R.id.regiedit_provice);
        spinnercity =(Spinner)findViewById(R.id.regiedit_city);
        spinnerarea =(Spinner)findViewById(R.id.regiedit_area);
        spinnerschool =(Spinner)findViewById(R.id.regiedit_school);
        spinnerclasses = (Spinner)findViewById(R.id.regiedit_classes);
        yhlx_lyt_pt = (LinearLayout) findViewById(R.id.yhlx_lyt_pt);
        yhlx_lyt_jz = (LinearLayout) findViewById(R.id.yhlx_lyt_jz);
        yhlx_lyt_ls = (LinearLayout) findViewById(R.id.yhlx_lyt_ls);
        
        yhlx_lyt_pt.setOnClickListener(rgt_clk2);
        yhlx_lyt_jz.setOnClickListener(rgt_clk2);
        yhlx_lyt_ls.setOnClickListener(rgt_clk2);
        
        // Marks the general-user row as selected to match the initial yhlx value of 4.
        findViewById(R.id.yhlx_lyt_pt_img).setBackgroundResource(R.drawable.login_radio_yes);
        
        provnce.add("请选择");
        city.add("请选择");
        area.add("请选择");
        school.add("请选择");
        classes.add("请选择");
        // 未选择时提交的占位 id
        areaIdd.add(0l);
        schoolIdd.add(0l);
        classesIdd.add(0l);
        adapterpro=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,provnce);  
        adapterpro.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        spinnerpro.setAdapter(adapterpro);  
        spinnerpro.setOnItemSelectedListener(new SpinnerProvinceSelectedListener());  
        adaptercity=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,city);  
        adaptercity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        spinnercity.setAdapter(adaptercity);  
        spinnercity.setOnItemSelectedListener(new SpinnerCitySelectedListener());  
        adapterarea=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,area);  
        adapterarea.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        spinnerarea.setAdapter(adapterarea);  
        spinnerarea.setOnItemSelectedListener(new SpinnerAreaSelectedListener());  
        adapterschool=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,school);  
        adapterschool.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        spinnerschool.setAdapter(adapterschool);  
        spinnerschool.setOnItemSelectedListener(new SpinnerSchoolSelectedListener());  
        adapterclasses=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,classes);  
        adapterclasses.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        spinnerclasses.setAdapter(adapterclasses);  
        spinnerclasses.setOnItemSelectedListener(new SpinnerClassesSelectedListener());  
        
        // BusinessProcess has to exist before getProvince runs, because every request method goes
        // through m_businessProcess.
        m_businessProcess=new BusinessProcess();
        getProvince();
	}
	//用户注册接口
	private void userRegister(String yhbh,String yhnc,String yhmm,String yhyx,String yhmb,Long yhlx,Long area,Long school,Long classes)
	{
		m_businessProcess.userRegister(mhandler, USER_REGISTER, yhbh, yhnc, yhmm, yhyx, yhmb, yhlx, area, school, classes);
		HoosinShowTips.showLoading(RegisterPerson.this,this,null);
	}
	//获取所有的省
	private void getProvince(){
		m_businessProcess.getProvince(mhandler, GETPROVINCE);
		HoosinShowTips.showLoading(RegisterPerson.this,this,null);
	}
	/**
	 * City and area lookups are keyed by the selected names as text, while school and class
	 * lookups below take numeric ids.
	 */
	private void getCity(String province){
		m_businessProcess.getCity(mhandler, GETCITY, province);
		HoosinShowTips.showLoading(RegisterPerson.this,this,null);
	}
	private void getArea(String province,String city){
		m_businessProcess.getArea(mhandler, GETAREA, province, city);
		HoosinShowTips.showLoading(RegisterPerson.this,this,null);
	}
	/**
	 * Takes the area id at the chosen position and asks for that area's schools. The reply comes
	 * back under GETSCHOOL.
	 */
	private void getSchool(long idd){
		m_businessProcess.getSchool(mhandler, GETSCHOOL, idd);
		HoosinShowTips.showLoading(RegisterPerson.this,this,null);
	}
	private void getClasses(long idd){
		m_businessProcess.getClass(mhandler, GETCLASS, idd);
		HoosinShowTips.showLoading(RegisterPerson.this,this,null);
	}
	/**
	 * Rebuilds the province names from the reply. Index 0 stays the placeholder, so server entry i
	 * shows at spinner position i + 1.
	 */
	private void setListProvinceData(List<DqxxReBean> bean){
		provnce.clear();
		provnceIdd.add(0l);
		provnce.add("请选择");
		provnceIdd.add(0l);
		for(int i=0;i<bean.size();i++){
			provnceIdd.add(bean.get(i).getIdd());
			provnce.add(bean.get(i).getName());
		}
		adapterpro.notifyDataSetChanged();

	}
	/**
	 * Besides refilling the cities, this sets the lower adapters again so the area, school and
	 * class spinners redraw from their lists, which the province listener has already reset to the
	 * placeholder.
	 */
	private void setListCityData(List<DqxxReBean> bean){
		city.clear();
		cityIdd.clear();
		city.add("请选择");
		cityIdd.add(0l);
		for(int i=0;i<bean.size();i++){
			cityIdd.add(bean.get(i).getIdd());
			city.add(bean.get(i).getName());
		}
		adaptercity.notifyDataSetChanged();
		spinnerarea.setAdapter(adapterarea);  
        spinnerschool.setAdapter(adapterschool);  
        spinnerclasses.setAdapter(adapterclasses); 

	}
	/**
	 * Rebuilds both area lists with the placeholder pair first. For example, a reply of two areas
	 * gives names [请选择, A, B] and ids [0, idA, idB], so position 2 maps to idB.
	 */
	private void setListAreaData(List<DqxxReBean> bean){
		area.clear();
		areaIdd.clear();
		area.add("请选择");
		areaIdd.add(0l);
		for(int i=0;i<bean.size();i++){
			areaIdd.add(bean.get(i).getIdd());
			area.add(bean.get(i).getName());
		}
		adapterarea.notifyDataSetChanged();

	}
	/**
	 * Same layout as the area lists. The school ids fill schoolIdd, and the school listener sends
	 * them to getClasses.
	 */
	private void setListSchoolData(List<DqxxReBean> bean){
		school.clear();
		schoolIdd.clear();
		school.add("请选择");
		schoolIdd.add(0l);
		for(int i=0;i<bean.size();i++){
			schoolIdd.add(bean.get(i).getIdd());
			school.add(bean.get(i).getName());
		}
		adapterschool.notifyDataSetChanged();

	}
	/**
	 * Same layout again. The class ids fill classesIdd, which supplies the class parameter of the
	 * registration call.
	 */
	private void setListClassesData(List<DqxxReBean> bean){
		classes.clear();
		classesIdd.clear();
		classes.add("请选择");
		classesIdd.add(0l);
		for(int i=0;i<bean.size();i++){
			classesIdd.add(bean.get(i).getIdd());
			classes.add(bean.get(i).getName());
		}
		adapterclasses.notifyDataSetChanged();

	}
	/**
	 * Handles the back button, submit, and the three user-type rows that work as a manual radio
	 * group.
	 */
	private View.OnClickListener rgt_clk2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.rtn_btn:
				RegisterPerson.this.finish();
				break;
			case R.id.rgt_cmt_btn:
				String bh=yhbh.getText().toString();
				String nc=yhnc.getText().toString();
				String yx=yhyx.getText().toString();
				String mb=yhmb.getText().toString();
				String pass1=yhmm.getText().toString();
				String pass2=yhmmqr.getText().toString();
				// Checks run in a fixed order, and each failure shows one toast and returns
				// without sending anything. The account and the nickname must each be 1 to 20
				// characters.
				if(bh==null||bh.length()==0){
					showToast("用户帐号不能为空");
					return;
				}
				if(bh.length()>20){
					showToast("昵称不能大于20个字节");
					return;
				}
				if(nc==null||nc.length()==0){
					showToast("昵称不能为空");
					return;
				}
				if(nc.length()>20){
					showToast("昵称不能大于20个字节");
					return;
				}
				// The two passwords must match. The shared password must then be 6 to 20
				// characters long, so a 5-character match is still rejected.
				if(!pass1.equals(pass2)){
					showToast("两次输入的密码不为空");
					return;
				}
				if(pass1.length()==0){
					showToast("用户密码不为空");
					return;
				}
				if(pass1.length()>20){
					showToast("密码长度应该为6-20个字节");
					return;
				}
				if(pass1.length()<6){
					showToast("密码长度应该为6-20个字节");
					return;
				}
				if(yx==null||yx.length()==0){
					showToast("邮箱不能为空");
					return;
				}
				// The email check only requires both an "@" and a "." to appear somewhere in the
				// text. It does not check their order.
				if(yx.indexOf("@")<0){
					showToast("邮箱格式不对");
					return;
				}
				if(yx.indexOf(".")<0){
					showToast("邮箱格式不对");
					return;
				}
				if(mb==null||mb.length()==0){
					showToast("请输入手机号");
					return;
				}
				// The mobile number must be exactly 11 characters and must pass Io.isNumeric.
				if(mb.length()!=11){
					showToast("请输入正确的手机号码");
					return;
				}
				if(!Io.isNumeric(mb)){
					showToast("手机号码应该全部为数字");
					return;
				}
				// General users (4) may register without a location. Parents (3) and teachers (2)
				// must reach a real class, which in practice means going through the whole
				// cascade.
				if(yhlx!=4){
					if(selectclass==0){
						showToast("家长和老师用户必须选择地区学校班级");
						return;
					}
				}
				// When nothing is selected, the indices stay 0, so the placeholder id 0 is sent
				// for area, school and class.
				userRegister(bh, nc, pass1, yx, mb,(long)yhlx,areaIdd.get(selectarea),schoolIdd.get(selectschool),classesIdd.get(selectclass));
				break;
			// Each row swaps the radio images so only its own row shows login_radio_yes, then sets
			// yhlx to that row's code.
			case R.id.yhlx_lyt_pt:
				findViewById(R.id.yhlx_lyt_pt_img).setBackgroundResource(R.drawable.login_radio_yes);
				findViewById(R.id.yhlx_lyt_jz_img).setBackgroundResource(R.drawable.login_radio_no);
				findViewById(R.id.yhlx_lyt_ls_img).setBackgroundResource(R.drawable.login_radio_no);
				yhlx=4;
				break;
			case R.id.yhlx_lyt_jz:
				findViewById(R.id.yhlx_lyt_jz_img).setBackgroundResource(R.drawable.login_radio_yes);
				findViewById(R.id.yhlx_lyt_pt_img).setBackgroundResource(R.drawable.login_radio_no);
				findViewById(R.id.yhlx_lyt_ls_img).setBackgroundResource(R.drawable.login_radio_no);
				yhlx=3;
				break;
			case R.id.yhlx_lyt_ls:
				findViewById(R.id.yhlx_lyt_ls_img).setBackgroundResource(R.drawable.login_radio_yes);
				findViewById(R.id.yhlx_lyt_pt_img).setBackgroundResource(R.drawable.login_radio_no);
				findViewById(R.id.yhlx_lyt_jz_img).setBackgroundResource(R.drawable.login_radio_no);
				yhlx=2;
				break;
			}
		}
	};
	/**
	 * Choosing a province resets the city, area, school and class levels to the bare placeholder
	 * and zeroes their selected indices. Setting each adapter again makes those spinners redraw
	 * from the cleared lists. A city request goes out only for a real province, never for the
	 * placeholder.
	 */
	class SpinnerProvinceSelectedListener implements AdapterView.OnItemSelectedListener {  
        public void onItemSelected(AdapterView<?> adapterView, View view,  
                int position, long id) {  
        	selectprovince=position;
        	selectcity=0;selectarea=0;selectschool=0;selectclass=0;
        	city.clear();
        	area.clear();
        	school.clear();
        	classes.clear();
        	city.add("请选择");
        	area.add("请选择");
        	school.add("请选择");
        	classes.add("请选择");
        	spinnercity.setAdapter(adaptercity);  
            spinnerarea.setAdapter(adapterarea);  
            spinnerschool.setAdapter(adapterschool);  
            spinnerclasses.setAdapter(adapterclasses); 
            if(position>0){
            	getCity(provnce.get(position));
            }
        }  
  
        public void onNothingSelected(AdapterView<?> arg0) {  
        }  
  
    }  
	/**
	 * Choosing a city resets only the levels below it. selectcity changes only for a real city,
	 * and the area request sends the province and city names as strings.
	 */
	class SpinnerCitySelectedListener implements AdapterView.OnItemSelectedListener {  
        public void onItemSelected(AdapterView<?> adapterView, View view,  
                int position, long id) {  
          
        	area.clear();
        	school.clear();
        	classes.clear();
        	selectarea=0;selectschool=0;selectclass=0;
        	area.add("请选择");
        	school.add("请选择");
        	classes.add("请选择");
            spinnerarea.setAdapter(adapterarea);  
            spinnerschool.setAdapter(adapterschool);  
            spinnerclasses.setAdapter(adapterclasses); 
            if(position>0){
            	selectcity=position;
            	getArea(provnce.get(selectprovince),city.get(selectcity));
            	
            }
        }  
  
        public void onNothingSelected(AdapterView<?> arg0) {  
        }  
  
    }  
	/**
	 * Choosing an area clears the school and class levels and then requests schools by the area's
	 * id, not by its name.
	 */
	class SpinnerAreaSelectedListener implements AdapterView.OnItemSelectedListener {  
        public void onItemSelected(AdapterView<?> adapterView, View view,  
                int position, long id) {  
          
        	school.clear();
        	classes.clear();
        	selectschool=0;selectclass=0;
        	school.add("请选择");
        	classes.add("请选择");
            spinnerschool.setAdapter(adapterschool);  
            spinnerclasses.setAdapter(adapterclasses); 
            if(position>0){
            	selectarea=position;
            	// Position indexes areaIdd directly because setListAreaData keeps the id and name
            	// lists aligned behind the shared placeholder at index 0.
            	getSchool(areaIdd.get(position));
            }
        }  
  
        public void onNothingSelected(AdapterView<?> arg0) {  
        }  
  
    }  
	/**
	 * Choosing a school clears the class level and requests classes by the school id at the same
	 * position in schoolIdd.
	 */
	class SpinnerSchoolSelectedListener implements AdapterView.OnItemSelectedListener {  
        public void onItemSelected(AdapterView<?> adapterView, View view,  
                int position, long id) {  
         
        	classes.clear();
        	selectclass=0;
        	classes.add("请选择");
            spinnerclasses.setAdapter(adapterclasses); 
            if(position>0){
            	selectschool=position;
            	getClasses(schoolIdd.get(position));
            }
        }  
  
        public void onNothingSelected(AdapterView<?> arg0) {  
        }  
  
    }
	/**
	 * The last level starts no request. It only records the position that the submit handler reads
	 * from classesIdd.
	 */
	class SpinnerClassesSelectedListener implements AdapterView.OnItemSelectedListener {  
        public void onItemSelected(AdapterView<?> adapterView, View view,  
                int position, long id) {  
            // Picking the placeholder again does not reset selectclass, so the previous class
            // position stays in effect until a higher level resets it.
            if(position>0){
            	selectclass=position;
            }
        }  
  
        public void onNothingSelected(AdapterView<?> arg0) {  
        }  
  
    }  
}
