/*
 * Shows a personal-center screen with an account panel (avatar, phone, user name) and a profile
 * panel (editable user fields and, for level-3 users, baby details), both filled from the
 * application-wide user bean held by YhxxData. A shared click listener switches between the panels
 * and between view and edit mode. Saving writes the form into that bean, then sends it through
 * BusinessProcess. Replies come back to mhHandler, keyed by the GRZX_* codes. An avatar change
 * runs selectMode_photo, then the camera or gallery, then onActivityResult and doPhoto, which set
 * picPath and fname; the upload button then sends that file, and a successful reply makes the
 * avatar load from that local path.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.BackBean;
import com.welvorio.zhbb.util.Ywgl_date;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GdGrzx_first extends Activity {
	private static final String TAG = "GdGrzx_first";
	private TextView title_name, phone_num, yhname, moneyNum,bageText;
	private Button back, grzhBtn, grzlBtn, czButton, zzButton;
	private Button upload_img, bianjButton, sureButton, bbxxbjBtn,bbsureBtn;
	private ListView czjlListView;
	private ViewPager viewPager;
	private LinearLayout layout_grzh, layout_grzl;
	private ImageView head_img, head_img_grzl;
	private View viewgrzh, viewgrzl;
	private RelativeLayout babyxxLayout,bbsexLayout;
	private CheckBox sexNan, sexNv,bbsexNan,bbsexNv;
	private EditText nickText, realnameText, phoneNumText, sfzhText, yxText,
			bbnameText, bbageText,bbbirthText;
	private ProgressDialog mProgressDialog;
	private Intent lastIntent;
    /**
     * picPath is the file path read from the MediaStore DATA column and fname is its last path
     * segment. doPhoto sets both, and clears picPath when the file is not a png or jpg.
     */
    private String picPath,fname;
    /**
     * These three codes are message.what values for mhHandler, separate from the activity request
     * codes further down, so TAKE_PHOTO sharing the value 4 with GRZX_GRZL_YHXX causes no clash.
     */
    private final int GRZX_IMG_UPLOAD = 3;
    private final int GRZX_GRZL_YHXX = 4;
    private final int GRZX_GRZL_BBXX = 5;
    private final int USER_INFO = 65;
    /**
     * DATE_PICKER is the id passed to showDialog and matched in onCreateDialog.
     */
    private final int DATE_PICKER = 555;
	/**
	 * Its calls take mhHandler and a code, and the reply is delivered there as a Message.
	 */
	private BusinessProcess mBusinessProcess = new BusinessProcess();
	private List<View> pagerList = new ArrayList<View>();

	/**
	 * The order matters: index 0 opens the camera and index 1 opens the gallery in
	 * selectMode_photo.
	 */
	private String[] photo_mode = {"拍照","选取本地图片"};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdgrzx_first);
		// Both panel layouts are looked up before getids, and the account panel starts visible to
		// match the account tab.
		layout_grzh = (LinearLayout) findViewById(R.id.grzh_layout);
		layout_grzl = (LinearLayout) findViewById(R.id.grzl_layout);
		layout_grzh.setVisibility(View.VISIBLE);
		layout_grzl.setVisibility(View.GONE);
		getids();

		getLayoutInflater();
		LayoutInflater inflater = LayoutInflater.from(this);
		viewgrzh = inflater.inflate(R.layout.gd_grzh_first, null);
		viewgrzl = inflater.inflate(R.layout.gd_grzl_first, null);
		pagerList.add(viewgrzh);
		pagerList.add(viewgrzl);
		// photoUri is restored so that a camera result delivered to a recreated activity can still
		// find the picture; doPhoto reads it from this field, not from the result intent.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera may outlive this screen; its picture goes to photoUri.
		outState.putParcelable("photoUri", photoUri);
	}

	// 显示toast
	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Binds the title bar and tab buttons to the shared clk listener, then builds both panels.
	 * Each panel ends by reading the user bean, and getYhxxbBean() is dereferenced without a null
	 * check, so a bean must already be set before this screen opens.
	 */
	private void getids() {
		title_name = (TextView) findViewById(R.id.title_name_bar_1);
		back = (Button) findViewById(R.id.back_bar_1);
		grzhBtn = (Button) findViewById(R.id.grzh_gd_grzx);
		grzlBtn = (Button) findViewById(R.id.grzl_gd_grzx);
		viewPager = (ViewPager) findViewById(R.id.viewpager_gd_grzx);

		title_name.setText("个人中心");
		back.setOnClickListener(clk);
		grzhBtn.setOnClickListener(clk);
		grzlBtn.setOnClickListener(clk);
		((YhxxData) getApplication()).getYhxxbBean().getTx();

		setviewGrzh();
		setviewGrzl();
	}

	// 设置个人账户区域
	private void setviewGrzh() {
		head_img = (ImageView) findViewById(R.id.img_grzh);
		phone_num = (TextView) findViewById(R.id.phone_num);
		yhname = (TextView) findViewById(R.id.name_grzh);
		moneyNum = (TextView) findViewById(R.id.money_grzh);
		czButton = (Button) findViewById(R.id.chongzhi_grzh);
		zzButton = (Button) findViewById(R.id.zhuanzhang_grzh);
		czjlListView = (ListView) findViewById(R.id.caozuojl_grzh);

		czButton.setOnClickListener(clk);
		zzButton.setOnClickListener(clk);
		// The panel is filled from the shared bean straight away and again whenever its tab is
		// chosen.
		reSetGrzh();
	}

	// 更改个人资料区域
	private void setviewGrzl() {
		head_img_grzl = (ImageView) findViewById(R.id.img_grzl);
		upload_img = (Button) findViewById(R.id.update_grzl);
		bianjButton = (Button) findViewById(R.id.bj_grzl);
		sureButton = (Button) findViewById(R.id.sure_btn_grzl);
		nickText = (EditText) findViewById(R.id.nick_edit_grzl);
		realnameText = (EditText) findViewById(R.id.reallname_edit_grzl);
		sexNan = (CheckBox) findViewById(R.id.sex_check_nan);
		sexNv = (CheckBox) findViewById(R.id.sex_check_nv);
		sfzhText = (EditText) findViewById(R.id.sfzh_edit_grzl);
		phoneNumText = (EditText) findViewById(R.id.phone_edit_grzl);
		yxText = (EditText) findViewById(R.id.yx_edit_grzl);

		babyxxLayout = (RelativeLayout) findViewById(R.id.babyxx);
		bbsexLayout = (RelativeLayout)findViewById(R.id.bb_sex_layout);
		bbsexNan = (CheckBox)findViewById(R.id.check_bb_sex_nan);
		bbsexNv = (CheckBox)findViewById(R.id.check_bb_sex_nv);
		bbnameText = (EditText) findViewById(R.id.bb_name);
		bbageText = (EditText) findViewById(R.id.bb_age);
		bageText = (TextView)findViewById(R.id.b_age);
		bbbirthText = (EditText)findViewById(R.id.bb_birth);
		bbxxbjBtn = (Button) findViewById(R.id.bbxxbj_grzl);
		bbsureBtn = (Button)findViewById(R.id.bbsure_btn_grzl);

		upload_img.setOnClickListener(clk);
		bianjButton.setOnClickListener(clk);
		sureButton.setOnClickListener(clk);
		bbxxbjBtn.setOnClickListener(clk);
		bbsureBtn.setOnClickListener(clk);
		sexNan.setOnClickListener(clk);
		sexNv.setOnClickListener(clk);
		bbsexNan.setOnClickListener(clk);
		bbsexNv.setOnClickListener(clk);		
		// The baby sex choice stays hidden until baby edit mode shows it.
		bbsexLayout.setVisibility(View.GONE);		
		reSetGrzl();
	}

	// 控制输入框
	private void setEditText_State(boolean bl, String color, int mode) {
		if (mode == 1) {
			nickText.setEnabled(bl);
			realnameText.setEnabled(bl);
			sexNan.setClickable(bl);
			sexNv.setClickable(bl);
			sfzhText.setEnabled(bl);
			phoneNumText.setEnabled(bl);
			yxText.setEnabled(bl);

			nickText.setBackgroundColor(Color.parseColor(color));
			realnameText.setBackgroundColor(Color.parseColor(color));
			sfzhText.setBackgroundColor(Color.parseColor(color));
			phoneNumText.setBackgroundColor(Color.parseColor(color));
			yxText.setBackgroundColor(Color.parseColor(color));
			// Tapping the profile avatar opens the photo chooser only while the user fields are
			// editable.
			if (bl) {
				head_img_grzl.setOnClickListener(clk);
			} else {
				head_img_grzl.setOnClickListener(null);
			}
		} else if (mode == 2) {
			bbnameText.setEnabled(bl);
			bbageText.setEnabled(bl);
			bbbirthText.setEnabled(bl);
			bbsexNan.setClickable(bl);
			bbsexNv.setClickable(bl);

			bbnameText.setBackgroundColor(Color.parseColor(color));
			bbageText.setBackgroundColor(Color.parseColor(color));
			bbbirthText.setBackgroundColor(Color.parseColor(color));
			
			// The birth field opens the date picker only in baby edit mode; removing the listener
			// stops it.
			if (bl) {
				bbbirthText.setOnTouchListener(onTouchListener);
			} else{
				bbbirthText.setOnTouchListener(null);
			}
		}
	}

	// 发送更改资料数据
	private void sendGrzl(int mode) {
		// The sex codes start at "1", so if neither box is checked, male ("1") is sent.
		String nc, xm, xb = "1", sfzh, dh, yx;
		String bbxm,bbxb = "1",bbcs;
		long yhidd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
		long bbidd = ((YhxxData) getApplication()).getYhxxbBean().getBabyIdd();
		if (mode == 1) {
			nc = nickText.getText().toString();
			xm = realnameText.getText().toString();
			if (sexNan.isChecked()) {
				xb = "1";
			} else if (sexNv.isChecked()) {
				xb = "2";
			}
			sfzh = sfzhText.getText().toString();
			dh = phoneNumText.getText().toString();
			yx = yxText.getText().toString();
			Log.e("", "nc:"+nc+"\nxm:"+xm+"\nxb:"+xb+"\nsfzh:"+sfzh+"\ndh:"+dh+"\nyx:"+yx+"\n");
			//更新本地数据
			((YhxxData) getApplication()).getYhxxbBean().setYhmc(nc);
			((YhxxData) getApplication()).getYhxxbBean().setName(xm);
			// The code is stored as the label that reSetGrzl compares against: "1" becomes 男 and
			// "2" becomes 女.
			if (xb.equals("1")) {
				((YhxxData) getApplication()).getYhxxbBean().setXb("男");
			} else if (xb.equals("2")) {
				((YhxxData) getApplication()).getYhxxbBean().setXb("女");
			} 
			((YhxxData) getApplication()).getYhxxbBean().setSfzh(sfzh);
			((YhxxData) getApplication()).getYhxxbBean().setMobile(dh);
			((YhxxData) getApplication()).getYhxxbBean().setEmail(yx);
			
			sendYH_grzl(yhidd, nc, xm, xb, sfzh, dh, yx);
		} else if (mode == 2) {
			bbxm = bbnameText.getText().toString();
			bbcs = bbbirthText.getText().toString();
			if (bbsexNan.isChecked()) {
				bbxb = "1";
			} else if (bbsexNv.isChecked()) {
				bbxb = "2";
			}		
			Log.e("", "bbxm:"+bbxm+"\nbbcs:"+bbcs+"\nbbxb:"+bbxb+"\nbbidd"+bbidd);
			// Age comes from the birth text and today's date, both parsed as yyyy-MM-dd in
			// getbirthMonth. If either fails to parse, the age is 0.
			String onetime = TimeTool.dateToString(new Date());
			int age = getbirthMonth(bbcs,onetime);
			
			((YhxxData) getApplication()).getYhxxbBean().setBabyName(bbxm);
			((YhxxData) getApplication()).getYhxxbBean().setBrithDate(bbcs);
			((YhxxData) getApplication()).getYhxxbBean().setBabyAge(age);
			// The birth date is sent as text; the computed age is only kept in the local bean.
			sendBB_grzl(yhidd, bbidd, bbxm, bbxb, bbcs);
		}
	}

	// 生日 选择回调
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			Log.e("选择日期为", year + "-" + monthOfYear + "-" + dayOfMonth);
			String time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date;
			try {
				date = sdf.parse(time);
				time = TimeTool.dateToString(date);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			bbbirthText.setText(time);
		}
	};
	//触摸事件 回调
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			showDialog(DATE_PICKER);
			return false;
		}
	};
	// 对话框
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		//获取日期
		case DATE_PICKER:
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH); // month from 0 to 11
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			dialog = new DatePickerDialog(this, onDateSetListener, year, month,
					day);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * One listener serves every clickable view and dispatches on the view id.
	 */
	private View.OnClickListener clk = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_bar_1:
				finish();
				break;
			case R.id.grzh_gd_grzx:
				viewPager.setCurrentItem(0);
				grzhBtn.setBackgroundResource(R.drawable.grzh_grzx_h);
				grzlBtn.setBackgroundResource(R.drawable.grzl_grzx_b);
				layout_grzh.setVisibility(View.VISIBLE);
				layout_grzl.setVisibility(View.GONE);
				// Switching tabs refills the panel from the bean, which picks up an avatar changed
				// by an upload.
				reSetGrzh();
				break;
			case R.id.grzl_gd_grzx:
				viewPager.setCurrentItem(1);
				grzlBtn.setBackgroundResource(R.drawable.grzl_grzx_h);
				grzhBtn.setBackgroundResource(R.drawable.grzh_grzx_b);
				layout_grzh.setVisibility(View.GONE);
				layout_grzl.setVisibility(View.VISIBLE);
				reSetGrzl();
				break;

			// This case is reachable only in user edit mode, because setEditText_State attaches
			// the avatar listener just then.
			case R.id.img_grzl:
				selectMode_photo();
				break;
			case R.id.update_grzl:
				long yhidd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
				long flag;
				// A user level (yhdj) of 1 sends flag 2 with the upload; every other level sends
				// 1.
				if(((YhxxData) getApplication()).getYhxxbBean().getYhdj() == 1){
					flag =2;
				}
				else
				{
					flag =1;
				}
				// picPath holds only a picture that was chosen or taken and accepted. Until then the
				// upload is refused.
				if (picPath !=  null) {
					upload_imgfile(yhidd,flag,fname, picPath);
				} else {
					showToast("请选择图片");
				}
				break;
			case R.id.bj_grzl:
				bianjButton.setVisibility(View.GONE);
				sureButton.setVisibility(View.VISIBLE);
				setEditText_State(true, "#f0f0f0",1);
				break;
			// A CheckBox toggles itself before onClick runs, so forcing this box on and the other
			// off makes the pair act like radio buttons. Tapping a box that is already checked
			// leaves it checked.
			case R.id.sex_check_nan:
				sexNan.setChecked(true);
				sexNv.setChecked(false);
				break;
			case R.id.sex_check_nv:
				sexNan.setChecked(false);
				sexNv.setChecked(true);
				break;
			// The age label and field are hidden while editing because sendGrzl works out the age
			// from the birth date.
			case R.id.bbxxbj_grzl:
				bbxxbjBtn.setVisibility(View.GONE);
				bbsureBtn.setVisibility(View.VISIBLE);
				bbsexLayout.setVisibility(View.VISIBLE);
				bageText.setVisibility(View.GONE);
				bbageText.setVisibility(View.GONE);
				setEditText_State(true, "#f0f0f0",2);
				break;
			case R.id.check_bb_sex_nan:
				bbsexNan.setChecked(true);
				bbsexNv.setChecked(false);
				break;
			case R.id.check_bb_sex_nv:
				bbsexNan.setChecked(false);
				bbsexNv.setChecked(true);
				break;
			// The fields are locked again before sending, and the request carries whatever they
			// held at that moment.
			case R.id.sure_btn_grzl:
				bianjButton.setVisibility(View.VISIBLE);
				sureButton.setVisibility(View.GONE);
				setEditText_State(false, "#00000000",1);		
				sendGrzl(1);
				break;
			case R.id.bbsure_btn_grzl:
				bbxxbjBtn.setVisibility(View.VISIBLE);
				bbsureBtn.setVisibility(View.GONE);
				bbsexLayout.setVisibility(View.GONE);
				bageText.setVisibility(View.VISIBLE);
				bbageText.setVisibility(View.VISIBLE);
				setEditText_State(false, "#00000000",2);
				//同上
				sendGrzl(2);
				break;
			default:
				break;
			}
		}
	};

	// 重置/初始化个人账号区域
	private void reSetGrzh() {
		String yhmc = ((YhxxData) getApplication()).getYhxxbBean().getYhmc();
		String phone = ((YhxxData) getApplication()).getYhxxbBean().getMobile();
		String tx =  ((YhxxData) getApplication()).getYhxxbBean().getTx();

		phone_num.setText(phone);
		yhname.setText(yhmc);
		String urlS;
		if(Ywgl_date.getinstance().getTx_flag() == 1)
		{
		      urlS =tx;
		      Picasso.with(this)
              .load(new File(urlS))
              .into(head_img);
		}
		else
		{
			 urlS = IpConfig.businessip+tx;
			 Picasso.with(this)
              .load(urlS)
              .placeholder(R.drawable.nick_hand)
              .into(head_img);
		}
		 
		Log.e("头像", tx+"\n"+urlS);
		
	}

	// 重置个人资料区域
	private void reSetGrzl() {
		String tx =  ((YhxxData) getApplication()).getYhxxbBean().getTx();
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		String yhmc = ((YhxxData) getApplication()).getYhxxbBean().getYhmc();
		String name = ((YhxxData) getApplication()).getYhxxbBean().getName();
		String sex = ((YhxxData) getApplication()).getYhxxbBean().getXb();
		String sfzh = ((YhxxData) getApplication()).getYhxxbBean().getSfzh();
		String phone = ((YhxxData) getApplication()).getYhxxbBean().getMobile();
		String yx = ((YhxxData) getApplication()).getYhxxbBean().getEmail();
		String bbname = ((YhxxData) getApplication()).getYhxxbBean().getBabyName();
		int bbage = ((YhxxData) getApplication()).getYhxxbBean().getBabyAge();
		String bbbirth = ((YhxxData) getApplication()).getYhxxbBean().getBrithDate();
		
		String urlS;
		if(Ywgl_date.getinstance().getTx_flag() == 1)
		{
		      urlS =tx;
		      Picasso.with(this)
              .load(new File(urlS))
              .into(head_img_grzl);
		}
		else
		{
			 urlS = IpConfig.businessip+tx;
			 Picasso.with(this)
              .load(urlS)
              .placeholder(R.drawable.nick_hand)
              .into(head_img_grzl);
		}
		 
		Log.e("头像", tx+"\n"+urlS);
		//判断层级
		if (yhdj ==3) {
			babyxxLayout.setVisibility(View.VISIBLE);
			bbnameText.setText(bbname);
			// The int age is turned into text by concatenating it with an empty string.
			bbageText.setText(""+bbage);
			bbbirthText.setText(bbbirth);
		} else {
			babyxxLayout.setVisibility(View.GONE);
		}
		nickText.setText(yhmc);
		realnameText.setText(name);
		sexNan.setClickable(false);
		sexNv.setClickable(false);		
		if (sex.equals("男")) {
			sexNan.setChecked(true);
			sexNv.setChecked(false);
		} else if (sex.equals("女")) {
			sexNan.setChecked(false);
			sexNv.setChecked(true);
		} 
		sfzhText.setText(sfzh);
		phoneNumText.setText(phone);
		yxText.setText(yx);
	}

	/**
	 * These request codes for startActivityForResult are told apart in doPhoto. photoUri holds
	 * either the picked image or the camera's target row.
	 */
	private int PICK_PHOTO = 2;
	  private int TAKE_PHOTO = 4;
	  private Uri photoUri;

	  private void selectPhoto() {
	    Intent intent = new Intent();
	    intent.setType("image/*");
	    intent.setAction(Intent.ACTION_PICK);
	    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    startActivityForResult(intent, PICK_PHOTO);
	  }

	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if (resultCode == RESULT_OK) {
	      doPhoto(requestCode, data);
	    }

	    super.onActivityResult(requestCode, resultCode, data);
	  }

	  /**
	   * A gallery pick takes its URI from the result. A camera shot relies on the photoUri set in
	   * takePhoto. Either way, the URI is resolved to a file path through the DATA column.
	   */
	  private void doPhoto(int requestCode, Intent data) {
	    if (requestCode == PICK_PHOTO) {
	      if (data == null) {
	        showToast("选择图片文件出错");
	        return;
	      }
	      photoUri = data.getData();
	      if (photoUri == null) {
	        showToast("选择图片文件出错");
	        return;
	      }
	    }
	    if (photoUri == null) {
	      showToast("选择图片文件出错");
	      return;
	    }

	    SystemLog.Log(5, "", "PHOTOuri:" + photoUri.toString());

	    String[] pojo = { MediaStore.Images.Media.DATA };

	    // If the query returns no cursor, picPath keeps its previous value, and that value is what
	    // the extension check tests.
	    Cursor cursor = managedQuery(photoUri, pojo, null, null, null);
	    if (cursor != null) {
	      System.out.println("cursor 不为空");
	      int columnIndex = cursor
	          .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	      cursor.moveToFirst();
	      // 获取图片的路径
	      picPath = cursor.getString(columnIndex);
	    }
	    SystemLog.Log(5, "", "图片路径：" + picPath);
	    // Only the endings .png, .PNG, .jpg and .JPG pass. A file named x.jpeg is rejected and
	    // picPath is cleared, which blocks the upload.
	    if (picPath != null
	        && (picPath.endsWith(".png") || picPath.endsWith(".PNG")
	            || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
	      //显示选择的图片
	      Picasso.with(this)
          .load(photoUri)
          .placeholder(R.drawable.nick_hand)
          .into(head_img_grzl);
	    		
	    	// fname is the text after the last slash; for example /sdcard/DCIM/a.jpg gives a.jpg.
	    	fname  = picPath.substring(picPath.lastIndexOf("/") + 1);
	    	
	    	Log.e("fname", fname);
	    	
	    } else {
	      picPath = null;
	      showToast("选择图片不正确");
	    }
	  }
	  /**
	   * An empty MediaStore row is inserted to get a content URI, and the camera writes its
	   * picture there. The URI is kept in photoUri, which onSaveInstanceState preserves.
	   */
	  private void takePhoto() {
	    // 首先判断内存卡是否存在
	    if (Environment.getExternalStorageState().equals(
	        Environment.MEDIA_MOUNTED)) {
	      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	      ContentValues values = new ContentValues();
	      photoUri = getContentResolver().insert(
	          MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	      intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
	      startActivityForResult(intent, TAKE_PHOTO);
	    } else {
	      // 提醒用户内存不存在
	      Toast.makeText(GdGrzx_first.this, "内存卡不存在", Toast.LENGTH_LONG).show();

	    }
	  }
	  
	    /**
	     * Shows the two choices from photo_mode as a list and starts the matching flow.
	     */
	    private void selectMode_photo(){
	    	  
	    	  AlertDialog.Builder builder=new  AlertDialog.Builder(this);
	    	  
	    	  
	    	  builder.setItems(photo_mode, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						dialog.dismiss();
						takePhoto();
						break;
					case 1:
						dialog.dismiss();
						selectPhoto();
						break;

					default:
						break;
					}
				}
			});
	    	  
	    	 builder.show();  
	    	  
	    	 }	
	    
	    //获取年龄
	    private int getbirthMonth(String onetime ,String twotime){
			  long betweenDays = 0;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date date1;
					Date date2;
					try {
						date1 = sdf.parse(onetime);
						date2 = sdf.parse(twotime);
						// The difference is floored to days and then divided by 365 with integer
						// division, ignoring leap days: 1460 days gives 4 and 1459 gives 3.
						betweenDays = (date2.getTime()-date1.getTime())/(3600*24*1000);
						betweenDays =betweenDays/365;
					} catch (ParseException e) {
						e.printStackTrace();
					}
			Log.e("年龄", betweenDays+"-----------------------=-=-=-=-=-");
			
			return (int) betweenDays;
		}
	    
	    /**
	     * The request is started and then a cancelable progress dialog is shown. mhHandler
	     * dismisses that dialog when the reply arrives.
	     */
	    private void upload_imgfile(long yhidd ,long flag ,String fname,String fpath){
	    	mBusinessProcess.upLoad_imgFile(mhHandler,GRZX_IMG_UPLOAD,yhidd,flag,fname,fpath,this);
	    	mProgressDialog = ProgressDialog.show(this, "", "上传中", true);
			mProgressDialog.setCancelable(true);
	    }
	    
	    private void sendYH_grzl(long yhidd ,String yhmc,String yhxm,String yhxb,String yhsfz,String lxdh,String yhyx){
	    			
	    	mBusinessProcess.updata_yhxx(mhHandler, GRZX_GRZL_YHXX,
	    			yhidd,yhmc,yhxm,yhxb,yhsfz,lxdh,yhyx);
	    	mProgressDialog = ProgressDialog.show(this, "", "上传中", true);
			mProgressDialog.setCancelable(true);
	    }
	    
	    private void sendBB_grzl(long yhidd ,long babyidd,String babyname,String babysex,String brithday){
			
	    	mBusinessProcess.updata_bbxx(mhHandler, GRZX_GRZL_BBXX,
	    			yhidd,babyidd,babyname,babysex,brithday);
	    	mProgressDialog = ProgressDialog.show(this, "", "上传中", true);
			mProgressDialog.setCancelable(true);
	    }
	    
	    /**
	     * msg.what picks the request. If arg1 is 0, obj is a text message shown as is. Otherwise
	     * obj is JSON parsed into BackBean, where a re value of 0 means success and de is the text
	     * to show. A null bean or bad JSON shows a network error.
	     */
	    private Handler mhHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case GRZX_IMG_UPLOAD:
					mProgressDialog.dismiss();
					
					//关于图片路径
					if (msg.arg1 == 0) {
						showToast((String) msg.obj);
						// For an upload, an arg2 of 0 also counts as success: the chosen path
						// becomes the avatar and the tx flag switches to local-file mode.
						if (msg.arg2 == 0) {
							((YhxxData) getApplication()).getYhxxbBean()
							.setTx(picPath);
							Ywgl_date.getinstance().setTx_flag(1);
						}
					} else {
						String recvData = (String) msg.obj;
						Gson gson = new Gson();
						BackBean beans;
						try {
							 beans = gson.fromJson(recvData,
									new TypeToken<BackBean>() {
									}.getType());
							if (beans != null) {
								long re = beans.getRe();							
								if (re == 0) {
									showToast(beans.getDe());
									((YhxxData) getApplication()).getYhxxbBean()
									.setTx(picPath);
									// After a successful upload, reSetGrzh and reSetGrzl load the
									// avatar from picPath instead of from the server.
									Ywgl_date.getinstance().setTx_flag(1);
								} else {
									showToast(beans.getDe());
								}
							} else {
								showToast("网络异常!");
							}
						} catch (JsonSyntaxException e) {	
							SystemLog.Log(5, "", "网络异常!");
							showToast("网络异常!");
						}		

					}
					break;
				case GRZX_GRZL_YHXX:
				case GRZX_GRZL_BBXX:
					mProgressDialog.dismiss();
					
					if (msg.arg1 == 0) {
						showToast((String) msg.obj);
						
					} else {
						String recvData = (String) msg.obj;

						Gson gson = new Gson();
						BackBean beans;
						try {
							 beans = gson.fromJson(recvData,
									new TypeToken<BackBean>() {
									}.getType());							
							if (beans != null) {
								long re = beans.getRe();							
								if (re == 0) {
									showToast(beans.getDe());								
									// A successful profile save redraws the profile panel from the
									// bean that sendGrzl already updated.
									reSetGrzl();
								} else {
									showToast(beans.getDe());
								}
							} else {
								showToast("网络异常!");
							}
						} catch (JsonSyntaxException e) {	
							SystemLog.Log(5, "", "网络异常!");
							showToast("网络异常!");
						}		

					}
					break;
				default:
					break;
				
				}
			}
		};

}
