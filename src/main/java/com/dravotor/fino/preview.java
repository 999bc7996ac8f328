/*
 * Runs a full-screen camera screen that lays a picked picture over the live camera view as an
 * overlay the user can adjust and drag, shows an optional mirrored copy, and can save a capture of
 * the result as a JPEG. onCreate does all the setup in one pass: window flags, the saved share
 * flag, animations, view lookups, fonts, CountDownTimers that sequence UI changes, and every
 * listener and seekbar. Most bars change view properties directly. The slice and skew bars instead
 * rebuild a bitmap from bm1 through loadBitmapRotate and getCroppedBitmap. onActivityResult
 * decodes the picked image into bm1 and reveals the controls. The camera preview view exists only
 * between onResume and onPause.
 */
package com.dravotor.fino;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every view is kept in a field so that the anonymous listeners and timers built in onCreate can
 * reach each other. Listener and timer bodies may use fields that are assigned further down in
 * onCreate, because they only run after onCreate has returned. No field may be used before
 * onCreate has filled it with findViewById.
 */
public class preview extends Activity {
	
	private ImageView 			netw_icon;
	private ImageView 			home_icon;
	private ImageView 			menu_banner;
	private ImageView 			icon;
	private ImageView 			email_icon;
	private ImageView 			rate_icon;
	private ImageView 			share_icon;
	private ImageView 			version_icon;
	private ImageView 			dravotor_phi;
	private TextView 			dravotor_info;
	private TextView 			title;
	private TextView 			version;
	private TextView 			quit_txt;
	private TextView 			cancel_txt;
	private TextView 			home_txt;
	private TextView 			email_txt;
	private TextView 			rate_txt;
	private TextView 			share_txt;
	private TextView 			finotext;
	private TextView 			finotext_2;
	private TextView 			finotext_3;
	private TextView 			extras_finotext;
	private TextView 			extras_finotext_2;
	private TextView 			extras_finotext_3;
	private TextView 			seekbar_txt;
	private TextView 			photo_txt;
	private TextView 			scale_txt;
	private TextView 			stretchx_txt;
	private TextView 			stretchy_txt;
	private TextView 			skew_h_txt;
	private TextView 			skew_v_txt;
	private TextView			trans_h_txt;
	private TextView			trans_v_txt;
	private TextView 			rotate_txt;
	private TextView 			flip_txt;
	private TextView 			grid_txt;
	private TextView 			state_txt;
	private TextView 			focus_txt;
	private TextView 			alpha_txt;
	private TextView 			flicker_txt;
	private TextView 			save_txt;
	private TextView 			mirror_txt;
	private TextView 			slide_txt;
	private TextView 			vers_txt;
	private TextView 			network_txt1;
	private TextView 			network_txt2;
	private TextView 			network_txt3;
	private TextView 			share1;
	private TextView 			share2;
	private TextView 			share3;
	private TextView 			scale_val;
	private TextView 			trans_v_val;
	private TextView 			trans_h_val;
	private TextView 			skew_h_val;
	private TextView 			skew_v_val;
	private TextView 			stretchx_val;
	private TextView 			stretchy_val;
	private TextView 			rotate_val;
	private TextView 			flip_val;
	private TextView 			rotate_txt90p;
	private TextView 			rotate_txt90m;
	private TextView 			rotp_val;
	private TextView 			rotm_val;
	private TextView 			grid_val;
	private TextView 			focus_val;
	private TextView 			alpha_val;
	private TextView 			mirror_val;
	private TextView 			flicker_val;
	private TextView 			save_val;
	private TextView 			slide_val;
	private TextView 			value_alpha;
	private TextView 			value_scale;
	private TextView 			value_scalex;
	private TextView 			value_scaley;
	private TextView 			value_rotatex;
	private TextView 			value_rotatey;
	private TextView 			value_rotatez;
	private TextView 			value_skewx;
	private TextView 			value_skewy;
	private TextView 			value_slide;
	
	/**
	 * Several buttons come in sets where one member is visible at a time, such as flicker_btn1 to
	 * 5, grid_btn1 to 5 and the rotate_btn90 p and m sets. Clicking the visible one shows the next
	 * member and hides the rest.
	 */
	private ImageView 			pic_btn;
	private ImageView 			focus_btn;
	private ImageView 			save_btn;
	private ImageView 			exit_extras;
	private ImageView 			exit_extras2;
	private ImageView 			exit_share;
	private ImageView 			flicker_btn1;
	private ImageView 			flicker_btn2;
	private ImageView 			flicker_btn3;
	private ImageView 			flicker_btn4;
	private ImageView 			flicker_btn5;
	private ImageView 			slide_btn;
	private ImageView 			alpha_btn;
	private ImageView 			scalexy_btn;
	private ImageView 			stretchx_btn;
	private ImageView 			stretchy_btn;
	private ImageView 			trans_h_btn;
	private ImageView 			trans_v_btn;
	private ImageView 			skew_h_btn;
	private ImageView 			skew_v_btn;
	private ImageView 			rotate_btn;
	private ImageView 			flip_btn;
	private ImageView 			rotate_btn90pa;
	private ImageView 			rotate_btn90pb;
	private ImageView 			rotate_btn90pc;
	private ImageView 			rotate_btn90pd;
	private ImageView 			rotate_btn90ma;
	private ImageView 			rotate_btn90mb;
	private ImageView 			rotate_btn90mc;
	private ImageView 			rotate_btn90md;
	private ImageView 			grid_btn1;
	private ImageView 			grid_btn2;
	private ImageView 			grid_btn3;
	private ImageView 			grid_btn4;
	private ImageView 			grid_btn5;
	private ImageView 			quit_btn;
	private ImageView 			cancel_btn;
	private ImageView 			reset_alpha;
	private ImageView 			reset_scale;
	private ImageView 			reset_scalex;
	private ImageView 			reset_scaley;
	private ImageView 			reset_rotatex;
	private ImageView 			reset_rotatey;
	private ImageView 			reset_rotatez;
	private ImageView 			reset_skewx;
	private ImageView 			reset_skewy;
	private ImageView 			reset_slide;
	/**
	 * Overlay image whose drawable is chosen by the grid buttons. It is GONE while the grid is
	 * off.
	 */
	private ImageView 			grid;
	private ImageView 			share_mirror;
	private ImageView 			mirrors_btn_on;
	private ImageView 			mirrors_btn_off;
	private ImageView 			share_a;
	private ImageView 			share_b;
	private ImageView 			handle;
	private LinearLayout 		email_btn;
	private LinearLayout 		rate_btn;
	private LinearLayout 		version_btn;
	private LinearLayout 		home_btn;
	private LinearLayout 		share_btn;
	/**
	 * picture_view, original1 and mirrored1 are kept in step: they get the same bitmap, opacity,
	 * flicker animation and flip, so a change to one of these paths should reach all three.
	 */
	private ImageView 			picture_view;
	private ImageView 			settings_preview;
	private ImageView 			extras;
	/**
	 * preview_layout is shown while mirror mode is off and preview_layout2 while it is on.
	 * Dragging and the rotate_x, rotate_y and rotate_z bars set both to the same value, so
	 * switching modes keeps the overlay's place and pose.
	 */
	private RelativeLayout 		preview_layout;
	private RelativeLayout 		preview_layout2;
	private RelativeLayout 		werbung;
	private RelativeLayout 		move_layout2;
	private RelativeLayout 		fino_p;
	private RelativeLayout 		move_layout;	
	private RelativeLayout 		fino;
	private RelativeLayout 		pic_lay;
	/**
	 * Container that receives the camera preview view in onResume and gives it up in onPause.
	 */
	private RelativeLayout 		mLayout;
	private RelativeLayout 		snap_lay;
	private LinearLayout 		layout_mirror1;
	private ImageView 			mirrored1;
	private ImageView  			original1;
	private ImageView  			move_mirrored1;
	private ImageView  			move_view;
	private SlidingDrawer 		slidingDrawer;
	private FrameLayout 		extras_lay;
	private FrameLayout 		adjustings;
	private FrameLayout 		share;
	private FrameLayout 		load;
	private FrameLayout 		exit;
	private FrameLayout 		net_lay;
	/**
	 * Set in onResume and set to null in onPause, so it can only be used while the activity is
	 * resumed.
	 */
	private camerapreview 		mPreview;
	/**
	 * Each bar's maximum and start value are set in onCreate. The matching reset button puts the
	 * same start value back.
	 */
	private SeekBar 			seekbar_alpha;
	private SeekBar 			skew_x;
	private SeekBar 			skew_y;
	private SeekBar 			slide_x;
	private SeekBar 			scale_x;
	private SeekBar 			scale_y;
	private SeekBar 			rotate_x;
	private SeekBar 			rotate_y;
	private SeekBar 			rotate_z;
	private SeekBar 			scale;
	/**
	 * The one-shot timers cancel themselves in onFinish. timer_netw2 restarts itself, and timer
	 * and timer2 restart each other; these are cancelled in onDestroy.
	 */
	private CountDownTimer 		timer;
	private CountDownTimer 		timer2;
	private CountDownTimer 		timer_e1;
	private CountDownTimer 		timer_e2;
	private CountDownTimer 		timer_share;
	private CountDownTimer 		timer_netw;
	private CountDownTimer 		timer_netw2;
	private CountDownTimer 		timer_save;
	private CountDownTimer 		timer_pic;
	private CountDownTimer 		timer_txt;
	private CountDownTimer 		atimer1;
	/**
	 * The decoded picture. loadBitmapRotate always starts from it, so the views can show a sliced
	 * or skewed copy while bm1 itself stays unchanged and skews never add up.
	 */
	private Bitmap 				bm1;
	/** Request code for the image picker, matched again in onActivityResult. */
	final int 					RQS_IMAGE1 = 1;
	/**
	 * Content URI of the last picked image. Both decodes in onActivityResult read from it.
	 */
	private Uri 				source1;
	/**
	 * Size of bm1. It is refreshed on each loadBitmapRotate call and used there as the source
	 * rectangle.
	 */
	int 						bmpWidth1;
	int 						bmpHeight1;
	/**
	 * Matrix inputs for loadBitmapRotate. curScale and curRotate are only read in this class, so
	 * they stay at 1 and 0. curSkewX and curSkewY follow the skew bars in the range -0.5 to 0.5.
	 */
	private float 				curScale = 1f;
	private float 				curRotate = 0f; 
	private float 				curSkewX = 0;
	private float 				curSkewY = 0;
	Canvas 						canvasMaster;
	
	
	/**
	 * Builds the whole screen. Order matters only for code that runs at once, such as
	 * timer_netw.start and atimer1.start. Everything inside the listeners and timers runs later.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while the camera is shown.
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
       
		
	    apprater.app_launched(this);
	   
		// Private preferences file that remembers whether the share step was done. share1 writes
		// the shared_app flag and this launch reads it. If the flag is missing it defaults to
		// false.
		final SharedPreferences sharedPreferences = getSharedPreferences("shared.txt", MODE_PRIVATE);

		Boolean sharecheck = sharedPreferences.getBoolean("shared_app", false);
		
		// After a share, mirror mode is offered directly: share_mirror is hidden and
		// mirrors_btn_on is shown. Both fields are looked up again further down with the same ids,
		// so these early lookups only serve this block.
		if(sharecheck){
			
			share_mirror = (ImageView) findViewById(R.id.share_mirror);
			share_mirror.setVisibility(View.GONE);
			mirrors_btn_on = (ImageView) findViewById(R.id.mirrors_btn_on);
			mirrors_btn_on.setVisibility(View.VISIBLE);
			
		}
		
		// Builds a default ad request and loads it into the AdView from the layout.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		
	    // Each animation is loaded once here and captured by the listeners and timers below.
	    // Reusing it restarts the same instance.
	    final Animation slide_in_werbung = AnimationUtils.loadAnimation(this, R.anim.slide_in_werbung);
	    final Animation slide_out_werbung = AnimationUtils.loadAnimation(this, R.anim.slide_out_werbung);
	    final Animation slide_in_extras = AnimationUtils.loadAnimation(this, R.anim.slide_in_extras);
	    final Animation slide_out_extras = AnimationUtils.loadAnimation(this, R.anim.slide_out_extras);
	    final Animation scale_btn = AnimationUtils.loadAnimation(this, R.anim.scale_btn);
	    final Animation slidein = AnimationUtils.loadAnimation(this, R.anim.slidein);
	    final Animation anim_down = AnimationUtils.loadAnimation(this, R.anim.down);
	    final Animation scale_bg = AnimationUtils.loadAnimation(this, R.anim.scale_bg);
	    final Animation state_anim = AnimationUtils.loadAnimation(this, R.anim.state_anim);
	    final Animation flicker_anim1 = AnimationUtils.loadAnimation(this, R.anim.flicker_anim1);
	    final Animation flicker_anim2 = AnimationUtils.loadAnimation(this, R.anim.flicker_anim2);
	    final Animation flicker_anim3 = AnimationUtils.loadAnimation(this, R.anim.flicker_anim3);
	    final Animation flicker_anim4 = AnimationUtils.loadAnimation(this, R.anim.flicker_anim4);
	    final Animation flicker_anim5 = AnimationUtils.loadAnimation(this, R.anim.flicker_anim5);
	    final Animation menu_anim = AnimationUtils.loadAnimation(this, R.anim.menu_anim);
	    final Animation share_one = AnimationUtils.loadAnimation(this, R.anim.share_one);
	    final Animation share_two = AnimationUtils.loadAnimation(this, R.anim.share_two);
	    
	    netw_icon = (ImageView) findViewById(R.id.netw_icon);
	    home_icon = (ImageView) findViewById(R.id.home_icon);
	    menu_banner = (ImageView) findViewById(R.id.menu_banner);
	    icon = (ImageView) findViewById(R.id.icon);
	    email_icon = (ImageView) findViewById(R.id.email_icon);
	    rate_icon = (ImageView) findViewById(R.id.rate_icon);
	    share_icon = (ImageView) findViewById(R.id.share_icon);
	    version_icon = (ImageView) findViewById(R.id.version_icon);
	    dravotor_phi = (ImageView) findViewById(R.id.dravotor_phi);
	    
		original1 = (ImageView) findViewById(R.id.original1);
		mirrored1 = (ImageView) findViewById(R.id.mirrored1);
		// A 180 degree turn about the y axis shows mirrored1 as a left-right mirror image of
		// original1. share_a gets the same treatment a few lines below.
		mirrored1.setRotationY(-180);
		move_layout2 = (RelativeLayout)findViewById(R.id.move_layout2);
		fino_p       = (RelativeLayout) findViewById(R.id.fino_p);
		layout_mirror1  = (LinearLayout) findViewById(R.id.layout_mirror1);
		fino 		  = (RelativeLayout) findViewById(R.id.fino);
		// fino starts its drop-in animation right away. timer_e2 replays it when the extras panel
		// is closed before a picture is loaded.
		fino.startAnimation(anim_down);
		mLayout = (RelativeLayout)findViewById(R.id.camera_preview);
		grid          = (ImageView) findViewById(R.id.grid);
		pic_btn       = (ImageView) findViewById(R.id.pic_btn);
		picture_view  = (ImageView) findViewById(R.id.picture_view);
		preview_layout  = (RelativeLayout) findViewById(R.id.preview_layout);
		preview_layout2  = (RelativeLayout) findViewById(R.id.preview_layout2);
		move_layout   = (RelativeLayout) findViewById(R.id.move_layout);
		snap_lay      = (RelativeLayout)findViewById(R.id.snap_lay);
		werbung       = (RelativeLayout)findViewById(R.id.werbung);
		adjustings    = (FrameLayout)findViewById(R.id.adjustings);
		share         = (FrameLayout) findViewById(R.id.share);
		share_a = (ImageView) findViewById(R.id.share_a);
		share_a.setRotationY(-180);
		share_b = (ImageView) findViewById(R.id.share_b);
		exit          = (FrameLayout)findViewById(R.id.exit);
		load          = (FrameLayout) findViewById(R.id.load);
		
		// At start, load is shown and pic_lay is hidden. atimer1 reveals pic_lay after 1200 ms,
		// and onActivityResult hides load once a picture has been decoded.
		load.setVisibility(View.VISIBLE);
		extras_lay    = (FrameLayout)findViewById(R.id.extras_lay);
		pic_lay       = (RelativeLayout)findViewById(R.id.pic_lay);
		pic_lay.setVisibility(View.GONE);
		menu_banner = (ImageView)findViewById(R.id.menu_banner);
		menu_banner.setImageResource(R.drawable.banner_icon2);
		// menu_banner shows banner_icon2 with its scale animation until a picture is picked;
		// onActivityResult then clears it.
		menu_banner.startAnimation(scale_bg);
		net_lay  = (FrameLayout)findViewById(R.id.net_lay);
		
		// Every readout and caption gets its typeface from one of two asset fonts: one for value
		// readouts and headings, one for captions. Each call loads a new Typeface from assets, so
		// adding a label only needs another pair of lines like these.
		scale_val = (TextView) findViewById(R.id.scale_val);
		Typeface custom_scale_val = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		scale_val.setTypeface(custom_scale_val);
		
		trans_v_val = (TextView) findViewById(R.id.trans_v_val);
		Typeface custom_trans_v_val = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		trans_v_val.setTypeface(custom_trans_v_val);
		
		trans_h_val = (TextView) findViewById(R.id.trans_h_val);
		Typeface custom_trans_h_val = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		trans_h_val.setTypeface(custom_trans_h_val);
		
		skew_v_val = (TextView) findViewById(R.id.skew_v_val);
		Typeface custom_skew_v_val = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		skew_v_val.setTypeface(custom_skew_v_val);
		
		skew_h_val = (TextView) findViewById(R.id.skew_h_val);
		Typeface custom_skew_h_val = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		skew_h_val.setTypeface(custom_skew_h_val);
		
		stretchx_val = (TextView) findViewById(R.id.stretchx_val);
		Typeface custom_stretchx_val = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		stretchx_val.setTypeface(custom_stretchx_val);
		
		stretchy_val = (TextView) findViewById(R.id.stretchy_val);
		Typeface custom_stretchy_val = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		stretchy_val.setTypeface(custom_stretchy_val);
		
		rotate_val = (TextView) findViewById(R.id.rotate_val);
		Typeface custom_rotate_val = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		rotate_val.setTypeface(custom_rotate_val);
		
		flip_val = (TextView) findViewById(R.id.flip_val);
		Typeface custom_flip_val = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		flip_val.setTypeface(custom_flip_val);
		
		rotp_val = (TextView) findViewById(R.id.rotp_val);
		Typeface custom_rotp_val = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		rotp_val.setTypeface(custom_rotp_val);
		
		rotm_val = (TextView) findViewById(R.id.rotm_val);
		Typeface custom_rotm_val = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		rotm_val.setTypeface(custom_rotm_val);
		
		grid_val = (TextView) findViewById(R.id.grid_val);
		Typeface custom_grid_val = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		grid_val.setTypeface(custom_grid_val);
		
		value_scale = (TextView) findViewById(R.id.value_scale);
		Typeface custom_value_scale = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		value_scale.setTypeface(custom_value_scale);
		
		value_scalex = (TextView) findViewById(R.id.value_scalex);
		Typeface custom_value_scalex = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		value_scalex.setTypeface(custom_value_scalex);
		
		value_scaley = (TextView) findViewById(R.id.value_scaley);
		Typeface custom_value_scaley = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		value_scaley.setTypeface(custom_value_scaley);
		
		value_rotatex = (TextView) findViewById(R.id.value_rotatex);
		Typeface custom_value_rotatex = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		value_rotatex.setTypeface(custom_value_rotatex);
		
		value_rotatey = (TextView) findViewById(R.id.value_rotatey);
		Typeface custom_value_rotatey = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		value_rotatey.setTypeface(custom_value_rotatey);
		
		value_rotatez = (TextView) findViewById(R.id.value_rotatez);
		Typeface custom_value_rotatez = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		value_rotatez.setTypeface(custom_value_rotatez);
		
		value_skewx = (TextView) findViewById(R.id.value_skewx);
		Typeface custom_value_skewx = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		value_skewx.setTypeface(custom_value_skewx);
		
		value_skewy = (TextView) findViewById(R.id.value_skewy);
		Typeface custom_value_skewy = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		value_skewy.setTypeface(custom_value_skewy);
	
		dravotor_info = (TextView) findViewById(R.id.dravotor_info);
		Typeface custom_dravotor_info = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		dravotor_info.setTypeface(custom_dravotor_info);
		
		network_txt1 = (TextView) findViewById(R.id.network_txt1);
		Typeface custom_network_txt1 = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		network_txt1.setTypeface(custom_network_txt1);
		
		network_txt2 = (TextView) findViewById(R.id.network_txt2);
		Typeface custom_network_txt2 = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		network_txt2.setTypeface(custom_network_txt2);
		
		network_txt3 = (TextView) findViewById(R.id.network_txt3);
		Typeface custom_network_txt3 = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		network_txt3.setTypeface(custom_network_txt3);
		
		vers_txt = (TextView) findViewById(R.id.vers_txt);
		Typeface custom_vers_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		vers_txt.setTypeface(custom_vers_txt);
		
		title = (TextView) findViewById(R.id.title);
		Typeface custom_title = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		title.setTypeface(custom_title);
		
		quit_txt = (TextView) findViewById(R.id.quit_txt);
		Typeface custom_quit_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		quit_txt.setTypeface(custom_quit_txt);
		
		cancel_txt = (TextView) findViewById(R.id.cancel_txt);
		Typeface custom_cancel_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		cancel_txt.setTypeface(custom_cancel_txt);
		
		home_txt = (TextView) findViewById(R.id.home_txt);
		Typeface custom_home_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		home_txt.setTypeface(custom_home_txt);
		
		email_txt = (TextView) findViewById(R.id.email_txt);
		Typeface custom_email_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		email_txt.setTypeface(custom_email_txt);
		
		rate_txt = (TextView) findViewById(R.id.rate_txt);
		Typeface custom_rate_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		rate_txt.setTypeface(custom_rate_txt);
		
		share_txt = (TextView) findViewById(R.id.share_txt);
		Typeface custom_share_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		share_txt.setTypeface(custom_share_txt);
		
		version = (TextView) findViewById(R.id.version);
		Typeface custom_version = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		version.setTypeface(custom_version);
		
		finotext = (TextView) findViewById(R.id.finotext);
		Typeface custom_font3 = Typeface.createFromAsset(getAssets(), "fonts/junegull.ttf");
		finotext.setTypeface(custom_font3);
		
		finotext_2 = (TextView) findViewById(R.id.finotext_2);
		Typeface custom_font4 = Typeface.createFromAsset(getAssets(), "fonts/junegull.ttf");
		finotext_2.setTypeface(custom_font4);
		
		finotext_3 = (TextView) findViewById(R.id.finotext_3);
		Typeface custom_font5 = Typeface.createFromAsset(getAssets(), "fonts/junegull.ttf");
		finotext_3.setTypeface(custom_font5);
		
		extras_finotext = (TextView) findViewById(R.id.extras_finotext);
		Typeface custom_font6 = Typeface.createFromAsset(getAssets(), "fonts/junegull.ttf");
		extras_finotext.setTypeface(custom_font6);
		
		extras_finotext_2 = (TextView) findViewById(R.id.extras_finotext_2);
		Typeface custom_font7 = Typeface.createFromAsset(getAssets(), "fonts/junegull.ttf");
		extras_finotext_2.setTypeface(custom_font7);
		
		extras_finotext_3 = (TextView) findViewById(R.id.extras_finotext_3);
		Typeface custom_font8 = Typeface.createFromAsset(getAssets(), "fonts/junegull.ttf");
		extras_finotext_3.setTypeface(custom_font8);
		
		photo_txt = (TextView) findViewById(R.id.photo_txt);
		Typeface custom_photo_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		photo_txt.setTypeface(custom_photo_txt);

		seekbar_txt = (TextView) findViewById(R.id.seekbar_txt);
		Typeface custom_font_seekbar_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		seekbar_txt.setTypeface(custom_font_seekbar_txt);
		
		scale_txt = (TextView) findViewById(R.id.scale_txt);
		Typeface custom_scale_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		scale_txt.setTypeface(custom_scale_txt);
		
		stretchx_txt = (TextView) findViewById(R.id.stretchx_txt);
		Typeface custom_stretchx_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		stretchx_txt.setTypeface(custom_stretchx_txt);
		
		stretchy_txt = (TextView) findViewById(R.id.stretchy_txt);
		Typeface custom_stretchy_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		stretchy_txt.setTypeface(custom_stretchy_txt);
		
		trans_h_txt = (TextView) findViewById(R.id.trans_h_txt);
		Typeface custom_trans_h_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		trans_h_txt.setTypeface(custom_trans_h_txt);
		
		trans_v_txt = (TextView) findViewById(R.id.trans_v_txt);
		Typeface custom_trans_v_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		trans_v_txt.setTypeface(custom_trans_v_txt);
		
		skew_h_txt = (TextView) findViewById(R.id.skew_h_txt);
		Typeface custom_skew_h_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		skew_h_txt.setTypeface(custom_skew_h_txt);
		
		skew_v_txt = (TextView) findViewById(R.id.skew_v_txt);
		Typeface custom_skew_v_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		skew_v_txt.setTypeface(custom_skew_v_txt);
		
		rotate_txt = (TextView) findViewById(R.id.rotate_txt);
		Typeface custom_rotate_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		rotate_txt.setTypeface(custom_rotate_txt);
		
		flip_txt = (TextView) findViewById(R.id.flip_txt);
		Typeface custom_flip_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		flip_txt.setTypeface(custom_flip_txt);
		
		rotate_txt90p = (TextView) findViewById(R.id.rotate_txt90p);
		Typeface custom_rotate_txt90p = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		rotate_txt90p.setTypeface(custom_rotate_txt90p);
		
		rotate_txt90m = (TextView) findViewById(R.id.rotate_txt90m);
		Typeface custom_rotate_txt90m = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		rotate_txt90m.setTypeface(custom_rotate_txt90m);
		
		grid_txt = (TextView) findViewById(R.id.grid_txt);
		Typeface custom_grid_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		grid_txt.setTypeface(custom_grid_txt);
		
		focus_txt = (TextView) findViewById(R.id.focus_txt);
		Typeface custom_focus_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		focus_txt.setTypeface(custom_focus_txt);
		
		state_txt = (TextView) findViewById(R.id.state_txt);
		Typeface font_state_txt= Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		state_txt.setTypeface(font_state_txt);
		
		focus_val = (TextView) findViewById(R.id.focus_val);
		Typeface font_focus_val= Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		focus_val.setTypeface(font_focus_val);
		
		alpha_txt = (TextView) findViewById(R.id.alpha_txt);
		Typeface custom_alpha_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		alpha_txt.setTypeface(custom_alpha_txt);
		
		alpha_val = (TextView) findViewById(R.id.alpha_val);
		Typeface font_alpha_val= Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		alpha_val.setTypeface(font_alpha_val);
		
		value_alpha = (TextView) findViewById(R.id.value_alpha);
		Typeface custom_value_alpha = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		value_alpha.setTypeface(custom_value_alpha);
		
		flicker_val = (TextView) findViewById(R.id.flicker_val);
		Typeface custom_flicker_val = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		flicker_val.setTypeface(custom_flicker_val);
		
		flicker_txt = (TextView) findViewById(R.id.flicker_txt);
		Typeface custom_flicker_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		flicker_txt.setTypeface(custom_flicker_txt);
		
		save_val = (TextView) findViewById(R.id.save_val);
		Typeface custom_save_val = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		save_val.setTypeface(custom_save_val);
		
		save_txt = (TextView) findViewById(R.id.save_txt);
		Typeface custom_save_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		save_txt.setTypeface(custom_save_txt);
		
		mirror_txt = (TextView) findViewById(R.id.mirror_txt);
		Typeface custom_mirror_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		mirror_txt.setTypeface(custom_mirror_txt);
		
		mirror_val = (TextView) findViewById(R.id.mirror_val);
		Typeface font_mirror_val= Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		mirror_val.setTypeface(font_mirror_val);
		
		slide_txt = (TextView) findViewById(R.id.slide_txt);
		Typeface custom_slide_txt = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		slide_txt.setTypeface(custom_slide_txt);
		
		slide_val = (TextView) findViewById(R.id.slide_val);
		Typeface font_slide_val= Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		slide_val.setTypeface(font_slide_val);
		
		value_slide = (TextView) findViewById(R.id.value_slide);
		Typeface font_value_slide = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		value_slide.setTypeface(font_value_slide);
		
		share1 = (TextView) findViewById(R.id.share1);
		Typeface font_share1 = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		share1.setTypeface(font_share1);
		
		share2 = (TextView) findViewById(R.id.share2);
		Typeface font_share2 = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		share2.setTypeface(font_share2);
		
		share3 = (TextView) findViewById(R.id.share3);
		Typeface font_share3 = Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf");
		share3.setTypeface(font_share3);
        
        // First network check after 250 ms, which then hands over to timer_netw2. timer_netw2 is
        // assigned further down in onCreate. That is safe because this onFinish runs on the main
        // thread only after onCreate has returned.
        timer_netw = new CountDownTimer(250, 250) {
     	   public void onTick(long millisUntilFinished) {
     	   }
     	   public void onFinish() {
     		   checkNetwork();
     		   timer_netw.cancel();
     		   timer_netw2.start();
     	   }
        };
        timer_netw.start();
        
        // Repeating network check. Every 2500 ms onFinish restarts the timer, so it keeps running
        // until onDestroy cancels it.
        timer_netw2 = new CountDownTimer(2500, 2500) {
      	   public void onTick(long millisUntilFinished) {
      	   }
      	   public void onFinish() {
      		   checkNetwork();
      		   timer_netw2.start();
      	   }
        };
        // Delays the capture by 150 ms, so save_btn's resets to flicker off and full opacity are
        // in place before snap_lay is drawn into a bitmap at double size and written to storage.
        timer_save = new CountDownTimer(150, 1) {
     	   public void onTick(long millisUntilFinished) {
     	   }
     	   public void onFinish() {
    		   Bitmap bitmap = takeScreenshot(snap_lay);
    		    saveBitmap(bitmap);
    		    timer_save.cancel();
     	   }
     	};
     	// Runs 250 ms after share1 and switches into mirror mode. It swaps the mirror buttons,
     	// shows move_mirrored1, layout_mirror1 and preview_layout2, hides the normal overlay and
     	// opens the drawer. The open listener set here replaces the one from onCreate with the
     	// same body.
     	timer_share = new CountDownTimer(250, 1) {
      	   public void onTick(long millisUntilFinished) {
      	   }
      	   public void onFinish() {
      		   mirrors_btn_off.setVisibility(View.VISIBLE);
	   		   mirrors_btn_on.setVisibility(View.GONE);
	   		   move_mirrored1.setVisibility(View.VISIBLE);
	   		   layout_mirror1.setVisibility(LinearLayout.VISIBLE);
	   		   move_view.setVisibility(View.GONE);
	   		   mirror_val.setText("ON");
	   		   preview_layout.setVisibility(View.GONE);
			   preview_layout2.setVisibility(View.VISIBLE);
			   slidingDrawer.open();
			   slidingDrawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {

			        public void onDrawerOpened() {
			        	handle.setImageResource(R.drawable.ic_menu_down);
			        	handle.setScaleType(ScaleType.CENTER_INSIDE);
						
					}

				});
      		    timer_share.cancel();
      	   }
     	};
        // While running, it keeps pic_lay and save_btn disabled on each tick and enables them
        // again in onFinish. A disabled view passes neither clicks nor touches to its listeners,
        // so a repeat pick or save in that short window is ignored.
        timer_pic = new CountDownTimer(250, 1) {
     	   	public void onTick(long millisUntilFinished) {
     	   		pic_lay.setEnabled(false);
     	   		save_btn.setEnabled(false);
     	   	}
     	   	public void onFinish() {
     	   		pic_lay.setEnabled(true);
     	   		save_btn.setEnabled(true);
     	   		timer_pic.cancel();
     	   	}
        };
        // Shows state_txt for about one second. The caller sets the text right after start, onTick
        // restarts state_anim on every tick, and onFinish hides the text and clears the animation.
        timer_txt = new CountDownTimer(1000, 1) {
     	   	public void onTick(long millisUntilFinished) {
     	   		state_txt.setVisibility(View.VISIBLE);
 				state_txt.startAnimation(state_anim);
     	   	}
     	   	public void onFinish() {
     		    state_txt.setVisibility(View.GONE);
     		    state_txt.clearAnimation();
     		    timer_txt.cancel();
     	   }
     	};
       // Hides fino_p 100 ms after the extras button starts sliding the extras panel in.
       timer_e1 = new CountDownTimer(100, 1) {
        	public void onTick(long millisUntilFinished) {
        	}
        	public void onFinish() {
        		fino_p.setVisibility(View.GONE);
     		    timer_e1.cancel();
        	}
       };
       // 200 ms after the extras panel is closed from the start screen, it brings fino_p and
       // pic_lay back and replays their entrance animations, the same ones played at launch.
       timer_e2 = new CountDownTimer(200, 1) {
       	public void onTick(long millisUntilFinished) {
       	}
       	public void onFinish() {
       		fino_p.setVisibility(View.VISIBLE);
       		menu_banner.startAnimation(scale_bg);
       		fino.startAnimation(anim_down);
       		pic_lay.setVisibility(View.VISIBLE);
       		pic_lay.startAnimation(slidein);
    		timer_e2.cancel();
       	}
      };
      // Reveals pic_lay 1200 ms after launch with the slidein animation. It is started right
      // below, and pic_lay was set GONE above.
      atimer1 = new CountDownTimer(1200, 1) {
       	public void onTick(long millisUntilFinished) {
       	}
       	public void onFinish() {
       		pic_lay.setVisibility(View.VISIBLE);
       		pic_lay.startAnimation(slidein);
       		atimer1.cancel();
       	}
      };
     atimer1.start();
       // The werbung cycle: 90 s after a picture is picked, this timer slides werbung in; timer2
       // hides it again after 6 s and restarts this timer. onActivityResult starts the cycle and
       // onDestroy stops both timers.
       this.timer = new CountDownTimer( 90000, 1000) {
                 public void onTick(long millisUntilFinished) {
                 }
                 public void onFinish() {
                  werbung.setVisibility(View.VISIBLE);
                  werbung.startAnimation(slide_in_werbung);
                  timer.cancel();
                  timer2.start();
             }
           };
           timer2 = new CountDownTimer( 6000, 1000) {
               public void onTick(long millisUntilFinished) {
               }
               public void onFinish() {
                  werbung.setVisibility(View.GONE);
                  werbung.startAnimation(slide_out_werbung);
                timer2.cancel();
                timer.start();
        }
      };
      
	    
	    
		// move_view is a touch surface that drags the overlay: both preview layouts move by the
		// finger's offset since ACTION_DOWN. Example: a touch down at (100, 200) with the overlay
		// at (0, 0), followed by a move to (130, 180), gives an offset of (30, -20) and places
		// both layouts at (30, -20).
		move_view    = (ImageView) findViewById(R.id.move_view);
		findViewById(R.id.move_view).setOnTouchListener(new View.OnTouchListener() 
   		{
			// The double-tap handler only defers to the default. Feeding the detector every event
			// below therefore changes nothing on screen.
			GestureDetector gestureDetector = new GestureDetector(preview.this, new GestureDetector.SimpleOnGestureListener() {
			    @Override
			    public boolean onDoubleTap(MotionEvent e) {
			       
			        return super.onDoubleTap(e);
			    }
   		 });
			 
            // DownPT is the finger position at ACTION_DOWN. StartPT is the overlay position at
            // ACTION_DOWN, which each move offset is added to.
            PointF DownPT = new PointF();
            PointF StartPT = new PointF();
			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			        int eid = event.getAction();
			        switch (eid) {
			            case MotionEvent.ACTION_DOWN:
			                DownPT.x = event.getX();
			                DownPT.y = event.getY();
			                // Only preview_layout's position is read. preview_layout2 can share it
			                // because the move case below sets both layouts to the same value.
			                StartPT = new PointF(preview_layout.getX(), preview_layout.getY());
			                break;
			            case MotionEvent.ACTION_MOVE:
			                PointF mv = new PointF(event.getX() - DownPT.x, event.getY() - DownPT.y);
			                // The int cast drops fractions, so positions land on whole pixels.
			                preview_layout.setX((int) (StartPT.x + mv.x));
			                preview_layout.setY((int) (StartPT.y + mv.y));
			                preview_layout2.setX((int) (StartPT.x + mv.x));
			                preview_layout2.setY((int) (StartPT.y + mv.y));
			                break;
			            default:
			                break;
			        }
			       
			        gestureDetector.onTouchEvent(event);
			        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this
			        // listener, which the move case depends on.
			        return true;
			    }
   		 });
        // In mirror mode the drag is horizontal only, and vertical finger movement is ignored.
        // original1 follows the finger and mirrored1 gets the negated x, so the two images spread
        // apart or close in together.
        move_mirrored1    = (ImageView) findViewById(R.id.move_mirrored1);
        findViewById(R.id.move_mirrored1).setOnTouchListener(new View.OnTouchListener() 
        {
            private GestureDetector gestureDetector = new GestureDetector(preview.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    
                    return super.onDoubleTap(e);
                    
                }
            });
            
            PointF DownPT = new PointF();
            PointF StartPT = new PointF();

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int eid = event.getAction();
                switch (eid) {

                    case MotionEvent.ACTION_DOWN:
                        DownPT.x = event.getX();
                        DownPT.y = event.getY();
   			                // Only original1's x is used later. mirrored1's position is derived
   			                // from it on every move and never read.
   			                StartPT = new PointF(original1.getX(), original1.getY());

                    break;

                    case MotionEvent.ACTION_MOVE:
                        PointF mv = new PointF(event.getX() - DownPT.x, event.getY() - DownPT.y);
                        // the mirrored copy moves the opposite way
                        original1.setX((int) (StartPT.x + mv.x));
                        // Example: from a start x of 0, a 40 px drag to the right puts original1
                        // at 40 and mirrored1 at -40.
                        mirrored1.setX((int) -(StartPT.x + mv.x));

                    break;

                    default:

                    break;

                }
                gestureDetector.onTouchEvent(event);

                return true;
            }
        });
        
        // The handle icon follows the drawer state: a down arrow when open and an up arrow when
        // closed. Several handlers below set these listeners again with the same bodies, each
        // replacing the previous one.
        handle = (ImageView)findViewById(R.id.handle);
	    slidingDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
		slidingDrawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {
	        @Override
	        public void onDrawerOpened() {
	        	handle.setImageResource(R.drawable.ic_menu_down);
	        	handle.setScaleType(ScaleType.CENTER_INSIDE);
	        }
	    });
	    slidingDrawer.setOnDrawerCloseListener(new OnDrawerCloseListener() {
	        @Override
	        public void onDrawerClosed() {
	        	handle.setImageResource(R.drawable.ic_menu_up);
	        	handle.setScaleType(ScaleType.CENTER_INSIDE);
	        }
	    });
	    // Opens the share panel. It starts the share_a and share_b animations, hides the overlay
	    // and the drag surface, disables settings_preview, and hides and closes the drawer until
	    // the panel is left through share1, share2 or exit_share.
	    share_mirror = (ImageView)findViewById(R.id.share_mirror);
	    share_mirror.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	        	share_a.setImageResource(R.drawable.ic_share_it);
	        	share_a.startAnimation(share_one);
	        	share_b.setImageResource(R.drawable.ic_share_it);
	        	share_b.startAnimation(share_two);
	        	mirrors_btn_on.setVisibility(View.VISIBLE);
	        	share.setVisibility(View.VISIBLE);
				preview_layout.setVisibility(View.GONE);
				move_view.setVisibility(View.GONE);
		        settings_preview.setEnabled(false);
		        slidingDrawer.setVisibility(View.GONE);
		        slidingDrawer.close();
		        slidingDrawer.setOnDrawerCloseListener(new OnDrawerCloseListener() {
				        @Override
				        public void onDrawerClosed() {
				        	handle.setImageResource(R.drawable.ic_menu_up);
				        	handle.setScaleType(ScaleType.CENTER_INSIDE);
				        }
				    });
	        }
	    });
	    // Sends a plain-text share intent and closes the panel. It then starts timer_share to
	    // enter mirror mode 250 ms later and stores shared_app as true, so later launches skip the
	    // share step. It returns false, leaving the touch event unconsumed.
	    share1.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	Intent sendIntent = new Intent();
	        	sendIntent.setAction(Intent.ACTION_SEND);
	        	sendIntent.putExtra(Intent.EXTRA_TEXT, "Fino: https://play.google.com/store/apps/details?id=com.dravotor.fino");
	        	sendIntent.setType("text/plain");
	        	startActivity(sendIntent);
	        	share_a.startAnimation(flicker_anim5);
	        	share_b.startAnimation(flicker_anim5);
	        	share_a.setImageResource(R.drawable.empty);
	        	share_b.setImageResource(R.drawable.empty);
	        	mirrors_btn_on.setVisibility(View.VISIBLE);
	        	share.setVisibility(View.GONE);
		        settings_preview.setEnabled(true);
			    slidingDrawer.setVisibility(View.VISIBLE);
			    timer_share.start();
				final SharedPreferences sharedPreferences = getSharedPreferences("shared.txt", MODE_PRIVATE);

				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("shared_app",true);
				// commit writes synchronously, so the flag is on storage before this handler
				// returns.
				editor.commit();
	        	return false;
			}
	    });
	    // Leaves the share panel without sharing and restores the state from before share_mirror:
	    // the share button, the overlay, the drag surface, the drawer and settings_preview.
	    exit_share = (ImageView)findViewById(R.id.exit_share);
	    exit_share.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	        	share_a.setImageResource(R.drawable.empty);
	        	share_b.setImageResource(R.drawable.empty);
	        	share_mirror.setVisibility(View.VISIBLE);
	        	mirrors_btn_on.setVisibility(View.GONE);
	        	share_a.startAnimation(flicker_anim5);
	        	share_b.startAnimation(flicker_anim5);
	        	share.setVisibility(View.GONE);
		        settings_preview.setEnabled(true);
			    slidingDrawer.setVisibility(View.VISIBLE);
			    preview_layout.setVisibility(View.VISIBLE);
			    move_view.setVisibility(View.VISIBLE);
	        }
	    });
	    
	    // Closes the panel and enters mirror mode at once without sending anything. It runs the
	    // same steps as timer_share, only without the 250 ms delay and without storing the flag.
	    share2 = (TextView) findViewById(R.id.share2);
	    share2.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	        	share_a.setImageResource(R.drawable.empty);
	        	share_b.setImageResource(R.drawable.empty);
	        	mirrors_btn_on.setVisibility(View.VISIBLE);
	        	share_a.startAnimation(flicker_anim5);
	        	share_b.startAnimation(flicker_anim5);
	        	share.setVisibility(View.GONE);
		        settings_preview.setEnabled(true);
			    slidingDrawer.setVisibility(View.VISIBLE);
	        	mirrors_btn_off.setVisibility(View.VISIBLE);
		 		mirrors_btn_on.setVisibility(View.GONE);
		 		move_mirrored1.setVisibility(View.VISIBLE);
		 		layout_mirror1.setVisibility(LinearLayout.VISIBLE);
		 		move_view.setVisibility(View.GONE);
		 		mirror_val.setText("ON");
		 		preview_layout.setVisibility(View.GONE);
				preview_layout2.setVisibility(View.VISIBLE);
				slidingDrawer.open();
				slidingDrawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {

				        @Override
				        public void onDrawerOpened() {
				        	handle.setImageResource(R.drawable.ic_menu_down);
				        	handle.setScaleType(ScaleType.CENTER_INSIDE);
							
						}

					});
	        }
	    });
	    // Mirror mode on: the normal overlay and move_view are replaced by layout_mirror1,
	    // move_mirrored1 and preview_layout2, and mirror_val reads ON.
	    mirrors_btn_on = (ImageView)findViewById(R.id.mirrors_btn_on);
	    mirrors_btn_on.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	        	mirrors_btn_off.setVisibility(View.VISIBLE);
	    		mirrors_btn_on.setVisibility(View.GONE);
	    		move_mirrored1.setVisibility(View.VISIBLE);
	    		layout_mirror1.setVisibility(LinearLayout.VISIBLE);
	    		move_view.setVisibility(View.GONE);
	    		mirror_val.setText("ON");
	    		preview_layout.setVisibility(View.GONE);
				preview_layout2.setVisibility(View.VISIBLE);
	        }
	    });
	    // Mirror mode off: the exact reverse of mirrors_btn_on, bringing back preview_layout and
	    // its drag surface.
	    mirrors_btn_off = (ImageView)findViewById(R.id.mirrors_btn_off);
	    mirrors_btn_off.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	        	mirrors_btn_off.setVisibility(View.GONE);
		 		mirrors_btn_on.setVisibility(View.VISIBLE);
		 		move_mirrored1.setVisibility(View.GONE);
		 		layout_mirror1.setVisibility(LinearLayout.GONE);
		 		move_view.setVisibility(View.VISIBLE);
		 		mirror_val.setText("OFF");
		 		preview_layout.setVisibility(View.VISIBLE);
				preview_layout2.setVisibility(View.GONE);
	        }
	    });
	    
	    // Opens a send intent addressed to the feedback address, with a fixed subject and body. It
	    // runs from a touch listener and returns false.
	    email_btn     = (LinearLayout) findViewById(R.id.email_btn);
	    email_btn.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	Intent intent = new Intent(Intent.ACTION_SEND);
	     	   	intent.setType("plain/text");
	     	   	intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@studio.example" });
	     	   	intent.putExtra(Intent.EXTRA_SUBJECT, "Fino");
	     	   	intent.putExtra(Intent.EXTRA_TEXT, "What do you want to tell us?");
	     	   	startActivity(intent);
	     	   return false;
			}
	    });

	    // Opens the app's store listing through a market URI. version_btn below does exactly the
	    // same.
	    rate_btn     = (LinearLayout) findViewById(R.id.rate_btn);
	    rate_btn.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	Intent intent = new Intent(Intent.ACTION_VIEW); 
	     	   	intent.setData(Uri.parse("market://details?id=com.dravotor.fino")); 
	     	   	startActivity(intent);
	     	   	return false;
			}
	    });

	    version_btn     = (LinearLayout) findViewById(R.id.version_btn);
	    version_btn.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	Intent intent = new Intent(Intent.ACTION_VIEW); 
	     	   	intent.setData(Uri.parse("market://details?id=com.dravotor.fino")); 
	     	   	startActivity(intent);
	     	   	return false;
			}
	    });
	    // Switches from the adjustment controls to the extras panel. It hides adjustings, fills in
	    // the extras icons, shows home_btn, slides extras_lay in, plays menu_anim on the handle
	    // and closes the drawer.
	    settings_preview = (ImageView)findViewById(R.id.settings_preview);
	    settings_preview.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	        	adjustings.setVisibility(View.GONE);
	      		icon.setImageResource(R.drawable.banner_icon);
	      		email_icon.setImageResource(R.drawable.ic_email_a);
	      		rate_icon.setImageResource(R.drawable.ic_rate_a);
	      		share_icon.setImageResource(R.drawable.ic_share_a);
	      		version_icon.setImageResource(R.drawable.ic_version_a);
	      		dravotor_phi.setImageResource(R.drawable.phi);
	      		exit_extras.setImageResource(R.drawable.ic_extras_off_a);
	      		exit_extras2.setImageResource(R.drawable.ic_extras_off_a);
	      		home_icon.setImageResource(R.drawable.ic_home_a);
	      		home_btn.setVisibility(View.VISIBLE);
	      		extras_lay.setVisibility(View.VISIBLE);
	      		extras_lay.startAnimation(slide_in_extras);
	      		handle.startAnimation(menu_anim);
	      		slidingDrawer.close();
 	    		slidingDrawer.setOnDrawerCloseListener(new OnDrawerCloseListener() {
 			        @Override
 			        public void onDrawerClosed() {
 			        	handle.setImageResource(R.drawable.ic_menu_up);
 			        	handle.setScaleType(ScaleType.CENTER_INSIDE);
 			        }
 			    });
	        	
	        }
	    });
	    // Starts this same activity with FLAG_ACTIVITY_CLEAR_TOP, so any activities above an
	    // existing instance in the task are cleared.
	    home_btn = (LinearLayout) findViewById(R.id.home_btn);
	    home_btn.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
		   		Intent i = new Intent(preview.this, preview.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(i); 
	        }
		});
		
		// Same plain-text share intent as share1, but it has no effect on the panel, the mirror
		// mode or the stored flag.
		share_btn     = (LinearLayout) findViewById(R.id.share_btn);
		share_btn.setOnTouchListener(new View.OnTouchListener() {
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		        	Intent sendIntent = new Intent();
		        	sendIntent.setAction(Intent.ACTION_SEND);
		        	sendIntent.putExtra(Intent.EXTRA_TEXT, "Fino: https://play.google.com/store/apps/details?id=com.dravotor.fino");
		        	sendIntent.setType("text/plain");
		        	startActivity(sendIntent);
			    	return false;
				}
		});
		// Extras from the start screen. It fills the same icons as settings_preview, but it also
		// hides fino_p after 100 ms through timer_e1 and leaves adjustings and home_btn alone.
		extras = (ImageView) findViewById(R.id.extras);
		extras.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				timer_e1.start();
				extras_lay.setVisibility(View.VISIBLE);
				extras_lay.startAnimation(slide_in_extras);
	      		icon.setImageResource(R.drawable.banner_icon);
	      		email_icon.setImageResource(R.drawable.ic_email_a);
	      		rate_icon.setImageResource(R.drawable.ic_rate_a);
	      		share_icon.setImageResource(R.drawable.ic_share_a);
	      		version_icon.setImageResource(R.drawable.ic_version_a);
	      		dravotor_phi.setImageResource(R.drawable.phi);
	      		exit_extras.setImageResource(R.drawable.ic_extras_off_a);
	      		exit_extras2.setImageResource(R.drawable.ic_extras_off_a);
			}

		});
		// Closes the extras panel before a picture is loaded. It blanks the icons and starts
		// timer_e2 to bring fino_p and pic_lay back. onActivityResult hides this button and shows
		// exit_extras2 instead.
		exit_extras = (ImageView)findViewById(R.id.exit_extras);
		exit_extras.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
        	timer_e2.start();
        	extras_lay.setVisibility(View.GONE);
        	extras_lay.startAnimation(slide_out_extras);
        	icon.setImageResource(R.drawable.empty);
      		email_icon.setImageResource(R.drawable.empty);
      		rate_icon.setImageResource(R.drawable.empty);
      		share_icon.setImageResource(R.drawable.empty);
      		version_icon.setImageResource(R.drawable.empty);
      		dravotor_phi.setImageResource(R.drawable.empty);
      		exit_extras.setImageResource(R.drawable.empty);
      		exit_extras2.setImageResource(R.drawable.empty);
      		home_icon.setImageResource(R.drawable.empty);

	    	return false;
		}
        });
		// Closes the extras panel after a picture is loaded. It shows adjustings again instead of
		// replaying the start-screen animations.
		exit_extras2 = (ImageView) findViewById(R.id.exit_extras2);
		exit_extras2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				adjustings.setVisibility(View.VISIBLE);
	        	extras_lay.setVisibility(View.GONE);
	        	extras_lay.startAnimation(slide_out_extras);
				icon.setImageResource(R.drawable.empty);
				email_icon.setImageResource(R.drawable.empty);
				rate_icon.setImageResource(R.drawable.empty);
				share_icon.setImageResource(R.drawable.empty);
				version_icon.setImageResource(R.drawable.empty);
				dravotor_phi.setImageResource(R.drawable.empty);
				exit_extras.setImageResource(R.drawable.empty);
				exit_extras2.setImageResource(R.drawable.empty);
				home_icon.setImageResource(R.drawable.empty);

			return false;
			}
		});
			
				
				
				
				    
				    
		// Asks the camera preview to focus with no callback, then shows the focused text for a
		// second through timer_txt. mPreview is only set between onResume and onPause.
		focus_btn = (ImageView) findViewById(R.id.focus_btn);
		focus_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
		   		mPreview.autoFocus(null);
		   		timer_txt.start();
		   		state_txt.setText(R.string.focused);
			}
		});
		// Resets the flicker cycle to its OFF state and the opacity to 100 percent. It then starts
		// timer_save to capture and write the image 150 ms later, locks pick and save with
		// timer_pic, and shows the saved text.
		save_btn = (ImageView) findViewById(R.id.save_btn);
		save_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				flicker_btn1.setVisibility(View.VISIBLE);
				flicker_btn2.setVisibility(View.GONE);
				flicker_btn3.setVisibility(View.GONE);
				flicker_btn4.setVisibility(View.GONE);
				flicker_btn5.setVisibility(View.GONE);
				picture_view.startAnimation(flicker_anim5);
				original1.startAnimation(flicker_anim5);
				mirrored1.startAnimation(flicker_anim5);
				seekbar_alpha.setProgress(100);
				value_alpha.setText(String.valueOf("100%"));
				alpha_val.setText(String.valueOf("100%"));
				flicker_val.setText("OFF");
				timer_save.start();
				timer_pic.start();
				timer_txt.start();
				state_txt.setText(R.string.saved);
			}
	    });
	   
		// The five flicker buttons form the cycle 1 to 2 to 3 to 4 to 5 and back to 1. Pressing
		// one shows the next and starts the animation named in the new label on all three picture
		// views. Buttons 1 and 5 also put the opacity bar back to 100.
		flicker_btn1 = (ImageView) findViewById(R.id.flicker_btn1);
		flicker_btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				flicker_btn1.setVisibility(View.GONE);
				flicker_btn2.setVisibility(View.VISIBLE);
				flicker_btn3.setVisibility(View.GONE);
				flicker_btn4.setVisibility(View.GONE);
				flicker_btn5.setVisibility(View.GONE);
				picture_view.startAnimation(flicker_anim1);
				original1.startAnimation(flicker_anim1);
				mirrored1.startAnimation(flicker_anim1);
				seekbar_alpha.setProgress(100);
				value_alpha.setText(String.valueOf("100%"));
				alpha_val.setText(String.valueOf("100%"));
				flicker_val.setText("250ms");
			}
	    });
		flicker_btn2 = (ImageView) findViewById(R.id.flicker_btn2);
		flicker_btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				flicker_btn1.setVisibility(View.GONE);
				flicker_btn2.setVisibility(View.GONE);
				flicker_btn3.setVisibility(View.VISIBLE);
				flicker_btn4.setVisibility(View.GONE);
				flicker_btn5.setVisibility(View.GONE);
				picture_view.startAnimation(flicker_anim2);
				original1.startAnimation(flicker_anim2);
				mirrored1.startAnimation(flicker_anim2);
				flicker_val.setText("500ms");
			}
	    });
		flicker_btn3 = (ImageView) findViewById(R.id.flicker_btn3);
		flicker_btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				flicker_btn1.setVisibility(View.GONE);
				flicker_btn2.setVisibility(View.GONE);
				flicker_btn3.setVisibility(View.GONE);
				flicker_btn4.setVisibility(View.VISIBLE);
				flicker_btn5.setVisibility(View.GONE);
				picture_view.startAnimation(flicker_anim3);
				original1.startAnimation(flicker_anim3);
				mirrored1.startAnimation(flicker_anim3);
				flicker_val.setText("750ms");
			}
	    });
		flicker_btn4 = (ImageView) findViewById(R.id.flicker_btn4);
		flicker_btn4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				flicker_btn1.setVisibility(View.GONE);
				flicker_btn2.setVisibility(View.GONE);
				flicker_btn3.setVisibility(View.GONE);
				flicker_btn4.setVisibility(View.GONE);
				flicker_btn5.setVisibility(View.VISIBLE);
				picture_view.startAnimation(flicker_anim4);
				original1.startAnimation(flicker_anim4);
				mirrored1.startAnimation(flicker_anim4);
				flicker_val.setText("1000ms");
			}
	    });
		flicker_btn5 = (ImageView) findViewById(R.id.flicker_btn5);
		flicker_btn5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				flicker_btn1.setVisibility(View.VISIBLE);
				flicker_btn2.setVisibility(View.GONE);
				flicker_btn3.setVisibility(View.GONE);
				flicker_btn4.setVisibility(View.GONE);
				flicker_btn5.setVisibility(View.GONE);
				picture_view.startAnimation(flicker_anim5);
				original1.startAnimation(flicker_anim5);
				mirrored1.startAnimation(flicker_anim5);
				seekbar_alpha.setProgress(100);
				value_alpha.setText(String.valueOf("100%"));
				alpha_val.setText(String.valueOf("100%"));
				flicker_val.setText("OFF");
				
			}
	    });
				

		// The grid buttons cycle the same way. Buttons 1 to 4 show grid1 to grid4 with the labels
		// A to D; button 5 hides the grid, clears its drawable and shows OFF.
		grid_btn1 = (ImageView) findViewById(R.id.grid_btn1);
		grid_btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				grid_btn1.setVisibility(View.GONE);
				grid_btn2.setVisibility(View.VISIBLE);
				grid_btn3.setVisibility(View.GONE);
				grid_btn4.setVisibility(View.GONE);
				grid.setVisibility(View.VISIBLE);
				grid_btn5.setVisibility(View.GONE);
				grid.setImageResource(R.drawable.grid1);
				grid_val.setText("A");
			}
	    });
		grid_btn2 = (ImageView) findViewById(R.id.grid_btn2);
		grid_btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				grid_btn1.setVisibility(View.GONE);
				grid_btn2.setVisibility(View.GONE);
				grid_btn3.setVisibility(View.VISIBLE);
				grid_btn4.setVisibility(View.GONE);
				grid.setVisibility(View.VISIBLE);
				grid_btn5.setVisibility(View.GONE);
				grid.setImageResource(R.drawable.grid2);
				grid_val.setText("B");
			}
	    });
		grid_btn3 = (ImageView) findViewById(R.id.grid_btn3);
		grid_btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				grid_btn1.setVisibility(View.GONE);
				grid_btn2.setVisibility(View.GONE);
				grid_btn3.setVisibility(View.GONE);
				grid_btn4.setVisibility(View.VISIBLE);
				grid.setVisibility(View.VISIBLE);
				grid_btn5.setVisibility(View.GONE);
				grid.setImageResource(R.drawable.grid3);
				grid_val.setText("C");
			}
	    });
		grid_btn4 = (ImageView) findViewById(R.id.grid_btn4);
		grid_btn4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				grid_btn1.setVisibility(View.GONE);
				grid_btn2.setVisibility(View.GONE);
				grid_btn3.setVisibility(View.GONE);
				grid_btn4.setVisibility(View.GONE);
				grid.setVisibility(View.VISIBLE);
				grid_btn5.setVisibility(View.VISIBLE);
				grid.setImageResource(R.drawable.grid4);
				grid_val.setText("D");
			}
	    });
		grid_btn5 = (ImageView) findViewById(R.id.grid_btn5);
		grid_btn5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				grid_btn1.setVisibility(View.VISIBLE);
				grid_btn2.setVisibility(View.GONE);
				grid_btn3.setVisibility(View.GONE);
				grid_btn4.setVisibility(View.GONE);
				grid.setVisibility(View.GONE);
				grid_btn5.setVisibility(View.GONE);
				grid.setImageResource(R.drawable.empty);
				grid_val.setText("OFF");
			}
	    });

		
		// Each reset button puts its bar back to the start value set in onCreate. setProgress
		// calls onProgressChanged when the value changes, so the readouts and views update too.
		// The neutral point is 25 for the skew bars, 1000 for the slice bar, 0 for the rotation
		// bars and 100 for the others.
		reset_alpha = (ImageView) findViewById(R.id.reset_alpha);
		reset_alpha.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				reset_alpha.startAnimation(scale_btn);
				seekbar_alpha.setProgress(100);
			}
	    });
		reset_scale = (ImageView) findViewById(R.id.reset_scale);
		reset_scale.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				reset_scale.startAnimation(scale_btn);
				scale.setProgress(100);
			}
	    });
		reset_scalex = (ImageView) findViewById(R.id.reset_scalex);
		reset_scalex.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				reset_scalex.startAnimation(scale_btn);
				scale_x.setProgress(100);
			}
	    });
		reset_scaley = (ImageView) findViewById(R.id.reset_scaley);
		reset_scaley.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				reset_scaley.startAnimation(scale_btn);
				scale_y.setProgress(100);
			}
	    });
		reset_rotatex = (ImageView) findViewById(R.id.reset_rotatex);
		reset_rotatex.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				reset_rotatex.startAnimation(scale_btn);
				rotate_x.setProgress(0);
			}
	    });
		reset_rotatey = (ImageView) findViewById(R.id.reset_rotatey);
		reset_rotatey.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				reset_rotatey.startAnimation(scale_btn);
				rotate_y.setProgress(0);
			}
	    });
		reset_rotatez = (ImageView) findViewById(R.id.reset_rotatez);
		reset_rotatez.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				reset_rotatez.startAnimation(scale_btn);
				rotate_z.setProgress(0);
			}
	    });
		reset_skewx = (ImageView) findViewById(R.id.reset_skewx);
		reset_skewx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				reset_skewx.startAnimation(scale_btn);
				skew_x.setProgress(25);
			}
	    });
		reset_skewy = (ImageView) findViewById(R.id.reset_skewy);
		reset_skewy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				reset_skewy.startAnimation(scale_btn);
				skew_y.setProgress(25);
			}
	    });
		reset_slide = (ImageView) findViewById(R.id.reset_slide);
		reset_slide.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				reset_slide.startAnimation(scale_btn);
				slide_x.setProgress(1000);
			}
	    });

		
	    
		
		
		// The ten selector buttons share one bar slot. Each hides itself, shows the other nine,
		// and shows only its own bar, reset button and readout, with seekbar_txt naming the
		// control. Adding a control means touching every one of these handlers.
		slide_btn = (ImageView) findViewById(R.id.slide_btn);
		slide_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				slide_btn.setVisibility(View.GONE);
				alpha_btn.setVisibility(View.VISIBLE);
				scalexy_btn.setVisibility(View.VISIBLE);
				stretchx_btn.setVisibility(View.VISIBLE);
				stretchy_btn.setVisibility(View.VISIBLE);
				rotate_btn.setVisibility(View.VISIBLE);
				trans_h_btn.setVisibility(View.VISIBLE);
				trans_v_btn.setVisibility(View.VISIBLE);
				skew_h_btn.setVisibility(View.VISIBLE);
				skew_v_btn.setVisibility(View.VISIBLE);
				slide_x.setVisibility(View.VISIBLE);
				seekbar_alpha.setVisibility(View.GONE);
				scale.setVisibility(View.GONE);
				scale_x.setVisibility(View.GONE);
				scale_y.setVisibility(View.GONE);
				skew_x.setVisibility(View.GONE);
				skew_y.setVisibility(View.GONE);
				rotate_z.setVisibility(View.GONE);
				rotate_x.setVisibility(View.GONE);
				rotate_y.setVisibility(View.GONE);
				seekbar_txt.setText("Slice");
				reset_slide.setVisibility(View.VISIBLE);
				reset_alpha.setVisibility(View.GONE);
				reset_scale.setVisibility(View.GONE);
				reset_scalex.setVisibility(View.GONE);
				reset_scaley.setVisibility(View.GONE);
				reset_rotatex.setVisibility(View.GONE);
				reset_rotatey.setVisibility(View.GONE);
				reset_rotatez.setVisibility(View.GONE);
				reset_skewx.setVisibility(View.GONE);
				reset_skewy.setVisibility(View.GONE);
				value_slide.setVisibility(View.VISIBLE);
				value_alpha.setVisibility(View.GONE);
				value_scale.setVisibility(View.GONE);
				value_scalex.setVisibility(View.GONE);
				value_scaley.setVisibility(View.GONE);
				value_rotatex.setVisibility(View.GONE);
				value_rotatey.setVisibility(View.GONE);
				value_rotatez.setVisibility(View.GONE);
				value_skewx.setVisibility(View.GONE);
				value_skewy.setVisibility(View.GONE);
			}
		});
		alpha_btn = (ImageView) findViewById(R.id.alpha_btn);
		alpha_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				slide_btn.setVisibility(View.VISIBLE);
				alpha_btn.setVisibility(View.GONE);
				scalexy_btn.setVisibility(View.VISIBLE);
				stretchx_btn.setVisibility(View.VISIBLE);
				stretchy_btn.setVisibility(View.VISIBLE);
				rotate_btn.setVisibility(View.VISIBLE);
				trans_h_btn.setVisibility(View.VISIBLE);
				trans_v_btn.setVisibility(View.VISIBLE);
				skew_h_btn.setVisibility(View.VISIBLE);
				skew_v_btn.setVisibility(View.VISIBLE);
				slide_x.setVisibility(View.GONE);
				seekbar_alpha.setVisibility(View.VISIBLE);
				scale.setVisibility(View.GONE);
				skew_x.setVisibility(View.GONE);
				skew_y.setVisibility(View.GONE);
				scale_x.setVisibility(View.GONE);
				scale_y.setVisibility(View.GONE);
				rotate_z.setVisibility(View.GONE);
				rotate_x.setVisibility(View.GONE);
				rotate_y.setVisibility(View.GONE);
				seekbar_txt.setText("Opacity");
				reset_slide.setVisibility(View.GONE);
				reset_alpha.setVisibility(View.VISIBLE);
				reset_scale.setVisibility(View.GONE);
				reset_scalex.setVisibility(View.GONE);
				reset_scaley.setVisibility(View.GONE);
				reset_rotatex.setVisibility(View.GONE);
				reset_rotatey.setVisibility(View.GONE);
				reset_rotatez.setVisibility(View.GONE);
				reset_skewx.setVisibility(View.GONE);
				reset_skewy.setVisibility(View.GONE);
				value_slide.setVisibility(View.GONE);
				value_alpha.setVisibility(View.VISIBLE);
				value_scale.setVisibility(View.GONE);
				value_scalex.setVisibility(View.GONE);
				value_scaley.setVisibility(View.GONE);
				value_rotatex.setVisibility(View.GONE);
				value_rotatey.setVisibility(View.GONE);
				value_rotatez.setVisibility(View.GONE);
				value_skewx.setVisibility(View.GONE);
				value_skewy.setVisibility(View.GONE);
			}
		});
		scalexy_btn = (ImageView) findViewById(R.id.scalexy_btn);
		scalexy_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				slide_btn.setVisibility(View.VISIBLE);
				alpha_btn.setVisibility(View.VISIBLE);
				scalexy_btn.setVisibility(View.GONE);
				stretchx_btn.setVisibility(View.VISIBLE);
				stretchy_btn.setVisibility(View.VISIBLE);
				rotate_btn.setVisibility(View.VISIBLE);
				trans_h_btn.setVisibility(View.VISIBLE);
				trans_v_btn.setVisibility(View.VISIBLE);
				skew_h_btn.setVisibility(View.VISIBLE);
				skew_v_btn.setVisibility(View.VISIBLE);
				slide_x.setVisibility(View.GONE);
				seekbar_alpha.setVisibility(View.GONE);
				scale.setVisibility(View.VISIBLE);
				skew_x.setVisibility(View.GONE);
				skew_y.setVisibility(View.GONE);
				scale_x.setVisibility(View.GONE);
				scale_y.setVisibility(View.GONE);
				rotate_z.setVisibility(View.GONE);
				rotate_x.setVisibility(View.GONE);
				rotate_y.setVisibility(View.GONE);
				seekbar_txt.setText("Scale");
				reset_slide.setVisibility(View.GONE);
				reset_alpha.setVisibility(View.GONE);
				reset_scale.setVisibility(View.VISIBLE);
				reset_scalex.setVisibility(View.GONE);
				reset_scaley.setVisibility(View.GONE);
				reset_rotatex.setVisibility(View.GONE);
				reset_rotatey.setVisibility(View.GONE);
				reset_rotatez.setVisibility(View.GONE);
				reset_skewx.setVisibility(View.GONE);
				reset_skewy.setVisibility(View.GONE);
				value_slide.setVisibility(View.GONE);
				value_alpha.setVisibility(View.GONE);
				value_scale.setVisibility(View.VISIBLE);
				value_scalex.setVisibility(View.GONE);
				value_scaley.setVisibility(View.GONE);
				value_rotatex.setVisibility(View.GONE);
				value_rotatey.setVisibility(View.GONE);
				value_rotatez.setVisibility(View.GONE);
				value_skewx.setVisibility(View.GONE);
				value_skewy.setVisibility(View.GONE);
			}
		});
		skew_h_btn = (ImageView) findViewById(R.id.skew_h_btn);
		skew_h_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				slide_btn.setVisibility(View.VISIBLE);
				alpha_btn.setVisibility(View.VISIBLE);
				scalexy_btn.setVisibility(View.VISIBLE);
				stretchx_btn.setVisibility(View.VISIBLE);
				stretchy_btn.setVisibility(View.VISIBLE);
				rotate_btn.setVisibility(View.VISIBLE);
				trans_h_btn.setVisibility(View.VISIBLE);
				trans_v_btn.setVisibility(View.VISIBLE);
				skew_h_btn.setVisibility(View.GONE);
				skew_v_btn.setVisibility(View.VISIBLE);
				slide_x.setVisibility(View.GONE);
				seekbar_alpha.setVisibility(View.GONE);
				scale.setVisibility(View.GONE);
				skew_x.setVisibility(View.VISIBLE);
				skew_y.setVisibility(View.GONE);
				scale_x.setVisibility(View.GONE);
				scale_y.setVisibility(View.GONE);
				rotate_z.setVisibility(View.GONE);
				rotate_x.setVisibility(View.GONE);
				rotate_y.setVisibility(View.GONE);
				seekbar_txt.setText("Skew Horizontal");
				reset_slide.setVisibility(View.GONE);
				reset_alpha.setVisibility(View.GONE);
				reset_scale.setVisibility(View.GONE);
				reset_scalex.setVisibility(View.GONE);
				reset_scaley.setVisibility(View.GONE);
				reset_rotatex.setVisibility(View.GONE);
				reset_rotatey.setVisibility(View.GONE);
				reset_rotatez.setVisibility(View.GONE);
				reset_skewx.setVisibility(View.VISIBLE);
				reset_skewy.setVisibility(View.GONE);
				value_slide.setVisibility(View.GONE);
				value_alpha.setVisibility(View.GONE);
				value_scale.setVisibility(View.GONE);
				value_scalex.setVisibility(View.GONE);
				value_scaley.setVisibility(View.GONE);
				value_rotatex.setVisibility(View.GONE);
				value_rotatey.setVisibility(View.GONE);
				value_rotatez.setVisibility(View.GONE);
				value_skewx.setVisibility(View.VISIBLE);
				value_skewy.setVisibility(View.GONE);
			}
		});
		skew_v_btn = (ImageView) findViewById(R.id.skew_v_btn);
		skew_v_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				slide_btn.setVisibility(View.VISIBLE);
				alpha_btn.setVisibility(View.VISIBLE);
				scalexy_btn.setVisibility(View.VISIBLE);
				stretchx_btn.setVisibility(View.VISIBLE);
				stretchy_btn.setVisibility(View.VISIBLE);
				rotate_btn.setVisibility(View.VISIBLE);
				trans_h_btn.setVisibility(View.VISIBLE);
				trans_v_btn.setVisibility(View.VISIBLE);
				skew_h_btn.setVisibility(View.VISIBLE);
				skew_v_btn.setVisibility(View.GONE);
				slide_x.setVisibility(View.GONE);
				seekbar_alpha.setVisibility(View.GONE);
				scale.setVisibility(View.GONE);
				skew_x.setVisibility(View.GONE);
				skew_y.setVisibility(View.VISIBLE);
				scale_x.setVisibility(View.GONE);
				scale_y.setVisibility(View.GONE);
				rotate_z.setVisibility(View.GONE);
				rotate_x.setVisibility(View.GONE);
				rotate_y.setVisibility(View.GONE);
				seekbar_txt.setText("Skew Vertical");
				reset_slide.setVisibility(View.GONE);
				reset_alpha.setVisibility(View.GONE);
				reset_scale.setVisibility(View.GONE);
				reset_scalex.setVisibility(View.GONE);
				reset_scaley.setVisibility(View.GONE);
				reset_rotatex.setVisibility(View.GONE);
				reset_rotatey.setVisibility(View.GONE);
				reset_rotatez.setVisibility(View.GONE);
				reset_skewx.setVisibility(View.GONE);
				reset_skewy.setVisibility(View.VISIBLE);
				value_slide.setVisibility(View.GONE);
				value_alpha.setVisibility(View.GONE);
				value_scale.setVisibility(View.GONE);
				value_scalex.setVisibility(View.GONE);
				value_scaley.setVisibility(View.GONE);
				value_rotatex.setVisibility(View.GONE);
				value_rotatey.setVisibility(View.GONE);
				value_rotatez.setVisibility(View.GONE);
				value_skewx.setVisibility(View.GONE);
				value_skewy.setVisibility(View.VISIBLE);
			}
		});
		// trans_h_btn selects rotate_x, which tilts both preview layouts about the x axis.
		// trans_v_btn below likewise selects rotate_y.
		trans_h_btn = (ImageView) findViewById(R.id.trans_h_btn);
		trans_h_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				slide_btn.setVisibility(View.VISIBLE);
				alpha_btn.setVisibility(View.VISIBLE);
				scalexy_btn.setVisibility(View.VISIBLE);
				stretchx_btn.setVisibility(View.VISIBLE);
				stretchy_btn.setVisibility(View.VISIBLE);
				rotate_btn.setVisibility(View.VISIBLE);
				trans_h_btn.setVisibility(View.GONE);
				trans_v_btn.setVisibility(View.VISIBLE);
				skew_h_btn.setVisibility(View.VISIBLE);
				skew_v_btn.setVisibility(View.VISIBLE);
				slide_x.setVisibility(View.GONE);
				seekbar_alpha.setVisibility(View.GONE);
				scale.setVisibility(View.GONE);
				skew_x.setVisibility(View.GONE);
				skew_y.setVisibility(View.GONE);
				scale_x.setVisibility(View.GONE);
				scale_y.setVisibility(View.GONE);
				rotate_z.setVisibility(View.GONE);
				rotate_x.setVisibility(View.VISIBLE);
				rotate_y.setVisibility(View.GONE);
				seekbar_txt.setText("Modify Horizontal");
				reset_slide.setVisibility(View.GONE);
				reset_alpha.setVisibility(View.GONE);
				reset_scale.setVisibility(View.GONE);
				reset_scalex.setVisibility(View.GONE);
				reset_scaley.setVisibility(View.GONE);
				reset_rotatex.setVisibility(View.VISIBLE);
				reset_rotatey.setVisibility(View.GONE);
				reset_rotatez.setVisibility(View.GONE);
				reset_skewx.setVisibility(View.GONE);
				reset_skewy.setVisibility(View.GONE);
				value_slide.setVisibility(View.GONE);
				value_alpha.setVisibility(View.GONE);
				value_scale.setVisibility(View.GONE);
				value_scalex.setVisibility(View.GONE);
				value_scaley.setVisibility(View.GONE);
				value_rotatex.setVisibility(View.VISIBLE);
				value_rotatey.setVisibility(View.GONE);
				value_rotatez.setVisibility(View.GONE);
				value_skewx.setVisibility(View.GONE);
				value_skewy.setVisibility(View.GONE);
			}
		});
		trans_v_btn = (ImageView) findViewById(R.id.trans_v_btn);
		trans_v_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				slide_btn.setVisibility(View.VISIBLE);
				alpha_btn.setVisibility(View.VISIBLE);
				scalexy_btn.setVisibility(View.VISIBLE);
				stretchx_btn.setVisibility(View.VISIBLE);
				stretchy_btn.setVisibility(View.VISIBLE);
				rotate_btn.setVisibility(View.VISIBLE);
				trans_h_btn.setVisibility(View.VISIBLE);
				trans_v_btn.setVisibility(View.GONE);
				skew_h_btn.setVisibility(View.VISIBLE);
				skew_v_btn.setVisibility(View.VISIBLE);
				slide_x.setVisibility(View.GONE);
				seekbar_alpha.setVisibility(View.GONE);
				scale.setVisibility(View.GONE);
				skew_x.setVisibility(View.GONE);
				skew_y.setVisibility(View.GONE);
				scale_x.setVisibility(View.GONE);
				scale_y.setVisibility(View.GONE);
				rotate_z.setVisibility(View.GONE);
				rotate_x.setVisibility(View.GONE);
				rotate_y.setVisibility(View.VISIBLE);
				seekbar_txt.setText("Modify Vertical");
				reset_slide.setVisibility(View.GONE);
				reset_alpha.setVisibility(View.GONE);
				reset_scale.setVisibility(View.GONE);
				reset_scalex.setVisibility(View.GONE);
				reset_scaley.setVisibility(View.GONE);
				reset_rotatex.setVisibility(View.GONE);
				reset_rotatey.setVisibility(View.VISIBLE);
				reset_rotatez.setVisibility(View.GONE);
				reset_skewx.setVisibility(View.GONE);
				reset_skewy.setVisibility(View.GONE);
				value_slide.setVisibility(View.GONE);
				value_alpha.setVisibility(View.GONE);
				value_scale.setVisibility(View.GONE);
				value_scalex.setVisibility(View.GONE);
				value_scaley.setVisibility(View.GONE);
				value_rotatex.setVisibility(View.GONE);
				value_rotatey.setVisibility(View.VISIBLE);
				value_rotatez.setVisibility(View.GONE);
				value_skewx.setVisibility(View.GONE);
				value_skewy.setVisibility(View.GONE);
			}
		});
		// The stretch buttons select scale_x and scale_y, which stretch move_layout and
		// move_layout2 along one axis.
		stretchx_btn = (ImageView) findViewById(R.id.stretchx_btn);
		stretchx_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				slide_btn.setVisibility(View.VISIBLE);
				alpha_btn.setVisibility(View.VISIBLE);
				scalexy_btn.setVisibility(View.VISIBLE);
				stretchx_btn.setVisibility(View.GONE);
				stretchy_btn.setVisibility(View.VISIBLE);
				rotate_btn.setVisibility(View.VISIBLE);
				trans_h_btn.setVisibility(View.VISIBLE);
				trans_v_btn.setVisibility(View.VISIBLE);
				skew_h_btn.setVisibility(View.VISIBLE);
				skew_v_btn.setVisibility(View.VISIBLE);
				slide_x.setVisibility(View.GONE);
				seekbar_alpha.setVisibility(View.GONE);
				scale.setVisibility(View.GONE);
				skew_x.setVisibility(View.GONE);
				skew_y.setVisibility(View.GONE);
				scale_x.setVisibility(View.VISIBLE);
				scale_y.setVisibility(View.GONE);
				rotate_z.setVisibility(View.GONE);
				rotate_x.setVisibility(View.GONE);
				rotate_y.setVisibility(View.GONE);
				seekbar_txt.setText("Stretch Horizontal");
				reset_slide.setVisibility(View.GONE);
				reset_alpha.setVisibility(View.GONE);
				reset_scale.setVisibility(View.GONE);
				reset_scalex.setVisibility(View.VISIBLE);
				reset_scaley.setVisibility(View.GONE);
				reset_rotatex.setVisibility(View.GONE);
				reset_rotatey.setVisibility(View.GONE);
				reset_rotatez.setVisibility(View.GONE);
				reset_skewx.setVisibility(View.GONE);
				reset_skewy.setVisibility(View.GONE);
				value_slide.setVisibility(View.GONE);
				value_alpha.setVisibility(View.GONE);
				value_scale.setVisibility(View.GONE);
				value_scalex.setVisibility(View.VISIBLE);
				value_scaley.setVisibility(View.GONE);
				value_rotatex.setVisibility(View.GONE);
				value_rotatey.setVisibility(View.GONE);
				value_rotatez.setVisibility(View.GONE);
				value_skewx.setVisibility(View.GONE);
				value_skewy.setVisibility(View.GONE);
			}
		});
		stretchy_btn = (ImageView) findViewById(R.id.stretchy_btn);
		stretchy_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				slide_btn.setVisibility(View.VISIBLE);
				alpha_btn.setVisibility(View.VISIBLE);
				scalexy_btn.setVisibility(View.VISIBLE);
				stretchx_btn.setVisibility(View.VISIBLE);
				stretchy_btn.setVisibility(View.GONE);
				rotate_btn.setVisibility(View.VISIBLE);
				trans_h_btn.setVisibility(View.VISIBLE);
				trans_v_btn.setVisibility(View.VISIBLE);
				skew_h_btn.setVisibility(View.VISIBLE);
				skew_v_btn.setVisibility(View.VISIBLE);
				slide_x.setVisibility(View.GONE);
				seekbar_alpha.setVisibility(View.GONE);
				scale.setVisibility(View.GONE);
				skew_x.setVisibility(View.GONE);
				skew_y.setVisibility(View.GONE);
				scale_y.setVisibility(View.VISIBLE);
				scale_x.setVisibility(View.GONE);
				rotate_z.setVisibility(View.GONE);
				rotate_x.setVisibility(View.GONE);
				rotate_y.setVisibility(View.GONE);
				seekbar_txt.setText("Stretch Vertical");
				reset_slide.setVisibility(View.GONE);
				reset_alpha.setVisibility(View.GONE);
				reset_scale.setVisibility(View.GONE);
				reset_scalex.setVisibility(View.GONE);
				reset_scaley.setVisibility(View.VISIBLE);
				reset_rotatex.setVisibility(View.GONE);
				reset_rotatey.setVisibility(View.GONE);
				reset_rotatez.setVisibility(View.GONE);
				reset_skewx.setVisibility(View.GONE);
				reset_skewy.setVisibility(View.GONE);
				value_slide.setVisibility(View.GONE);
				value_alpha.setVisibility(View.GONE);
				value_scale.setVisibility(View.GONE);
				value_scalex.setVisibility(View.GONE);
				value_scaley.setVisibility(View.VISIBLE);
				value_rotatex.setVisibility(View.GONE);
				value_rotatey.setVisibility(View.GONE);
				value_rotatez.setVisibility(View.GONE);
				value_skewx.setVisibility(View.GONE);
				value_skewy.setVisibility(View.GONE);
			}
		});
		rotate_btn = (ImageView) findViewById(R.id.rotate_btn);
		rotate_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				slide_btn.setVisibility(View.VISIBLE);
				alpha_btn.setVisibility(View.VISIBLE);
				scalexy_btn.setVisibility(View.VISIBLE);
				stretchx_btn.setVisibility(View.VISIBLE);
				stretchy_btn.setVisibility(View.VISIBLE);
				rotate_btn.setVisibility(View.GONE);
				trans_h_btn.setVisibility(View.VISIBLE);
				trans_v_btn.setVisibility(View.VISIBLE);
				skew_h_btn.setVisibility(View.VISIBLE);
				skew_v_btn.setVisibility(View.VISIBLE);
				slide_x.setVisibility(View.GONE);
				seekbar_alpha.setVisibility(View.GONE);
				scale.setVisibility(View.GONE);
				scale_x.setVisibility(View.GONE);
				scale_y.setVisibility(View.GONE);
				skew_x.setVisibility(View.GONE);
				skew_y.setVisibility(View.GONE);
				rotate_z.setVisibility(View.VISIBLE);
				rotate_x.setVisibility(View.GONE);
				rotate_y.setVisibility(View.GONE);
				seekbar_txt.setText("Rotate");
				reset_slide.setVisibility(View.GONE);
				reset_alpha.setVisibility(View.GONE);
				reset_scale.setVisibility(View.GONE);
				reset_scalex.setVisibility(View.GONE);
				reset_scaley.setVisibility(View.GONE);
				reset_rotatex.setVisibility(View.GONE);
				reset_rotatey.setVisibility(View.GONE);
				reset_rotatez.setVisibility(View.VISIBLE);
				reset_skewx.setVisibility(View.GONE);
				reset_skewy.setVisibility(View.GONE);
				value_slide.setVisibility(View.GONE);
				value_alpha.setVisibility(View.GONE);
				value_scale.setVisibility(View.GONE);
				value_scalex.setVisibility(View.GONE);
				value_scaley.setVisibility(View.GONE);
				value_rotatex.setVisibility(View.GONE);
				value_rotatey.setVisibility(View.GONE);
				value_rotatez.setVisibility(View.VISIBLE);
				value_skewx.setVisibility(View.GONE);
				value_skewy.setVisibility(View.GONE);
			}
		});

		
		
		
		
		// Quarter-turn buttons. The p set adds 90 degrees and the m set subtracts 90 from
		// move_layout, move_layout2 and move_mirrored1, each set cycling a, b, c, d and back to a.
		// The two readouts count their own set's presses separately.
		rotate_btn90pa = (ImageView) findViewById(R.id.rotate_btn90pa);
		rotate_btn90pa.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				rotate_btn90pb.startAnimation(scale_btn);
				rotate_btn90pa.setVisibility(View.GONE);
				rotate_btn90pb.setVisibility(View.VISIBLE);
				rotate_btn90pc.setVisibility(View.GONE);
				rotate_btn90pd.setVisibility(View.GONE);
				// Adding to getRotation keeps earlier turns, so four presses of one set reach 360
				// degrees, which looks like 0. These turns are separate from the rotate_z bar,
				// which sets the preview layouts' rotation.
				move_layout.setRotation(move_layout.getRotation()+90);
				move_layout2.setRotation(move_layout2.getRotation()+90);
				move_mirrored1.setRotation(move_mirrored1.getRotation()+90);
				rotp_val.setText(String.valueOf("+90°"));
			}
		});
		rotate_btn90pb = (ImageView) findViewById(R.id.rotate_btn90pb);
		rotate_btn90pb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				rotate_btn90pc.startAnimation(scale_btn);
				rotate_btn90pa.setVisibility(View.GONE);
				rotate_btn90pb.setVisibility(View.GONE);
				rotate_btn90pc.setVisibility(View.VISIBLE);
				rotate_btn90pd.setVisibility(View.GONE);
				move_layout.setRotation(move_layout.getRotation()+90);
				move_layout2.setRotation(move_layout2.getRotation()+90);
				move_mirrored1.setRotation(move_mirrored1.getRotation()+90);
				rotp_val.setText(String.valueOf("+180°"));
			}
		});
		rotate_btn90pc = (ImageView) findViewById(R.id.rotate_btn90pc);
		rotate_btn90pc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				rotate_btn90pd.startAnimation(scale_btn);
				rotate_btn90pa.setVisibility(View.GONE);
				rotate_btn90pb.setVisibility(View.GONE);
				rotate_btn90pc.setVisibility(View.GONE);
				rotate_btn90pd.setVisibility(View.VISIBLE);
				move_layout.setRotation(move_layout.getRotation()+90);
				move_layout2.setRotation(move_layout2.getRotation()+90);
				move_mirrored1.setRotation(move_mirrored1.getRotation()+90);
				rotp_val.setText(String.valueOf("+270°"));
			}
		});
		rotate_btn90pd = (ImageView) findViewById(R.id.rotate_btn90pd);
		rotate_btn90pd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				rotate_btn90pa.startAnimation(scale_btn);
				rotate_btn90pa.setVisibility(View.VISIBLE);
				rotate_btn90pb.setVisibility(View.GONE);
				rotate_btn90pc.setVisibility(View.GONE);
				rotate_btn90pd.setVisibility(View.GONE);
				move_layout.setRotation(move_layout.getRotation()+90);
				move_layout2.setRotation(move_layout2.getRotation()+90);
				move_mirrored1.setRotation(move_mirrored1.getRotation()+90);
				rotp_val.setText(String.valueOf("0°"));
			}
		});
		rotate_btn90ma = (ImageView) findViewById(R.id.rotate_btn90ma);
		rotate_btn90ma.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				rotate_btn90mb.startAnimation(scale_btn);
				rotate_btn90ma.setVisibility(View.GONE);
				rotate_btn90mb.setVisibility(View.VISIBLE);
				rotate_btn90mc.setVisibility(View.GONE);
				rotate_btn90md.setVisibility(View.GONE);
				move_layout.setRotation(move_layout.getRotation()-90);
				move_layout2.setRotation(move_layout2.getRotation()-90);
				move_mirrored1.setRotation(move_mirrored1.getRotation()-90);
				rotm_val.setText(String.valueOf("-90°"));
			}
		});
		rotate_btn90mb = (ImageView) findViewById(R.id.rotate_btn90mb);
		rotate_btn90mb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				rotate_btn90mc.startAnimation(scale_btn);
				rotate_btn90ma.setVisibility(View.GONE);
				rotate_btn90mb.setVisibility(View.GONE);
				rotate_btn90mc.setVisibility(View.VISIBLE);
				rotate_btn90md.setVisibility(View.GONE);
				move_layout.setRotation(move_layout.getRotation()-90);
				move_layout2.setRotation(move_layout2.getRotation()-90);
				move_mirrored1.setRotation(move_mirrored1.getRotation()-90);
				rotm_val.setText(String.valueOf("-180°"));
			}
		});
		rotate_btn90mc = (ImageView) findViewById(R.id.rotate_btn90mc);
		rotate_btn90mc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				rotate_btn90md.startAnimation(scale_btn);
				rotate_btn90ma.setVisibility(View.GONE);
				rotate_btn90mb.setVisibility(View.GONE);
				rotate_btn90mc.setVisibility(View.GONE);
				rotate_btn90md.setVisibility(View.VISIBLE);
				move_layout.setRotation(move_layout.getRotation()-90);
				move_layout2.setRotation(move_layout2.getRotation()-90);
				move_mirrored1.setRotation(move_mirrored1.getRotation()-90);
				rotm_val.setText(String.valueOf("-270°"));
			}
		});
		rotate_btn90md = (ImageView) findViewById(R.id.rotate_btn90md);
		rotate_btn90md.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				rotate_btn90ma.startAnimation(scale_btn);
				rotate_btn90ma.setVisibility(View.VISIBLE);
				rotate_btn90mb.setVisibility(View.GONE);
				rotate_btn90mc.setVisibility(View.GONE);
				rotate_btn90md.setVisibility(View.GONE);
				move_layout.setRotation(move_layout.getRotation()-90);
				move_layout2.setRotation(move_layout2.getRotation()-90);
				move_mirrored1.setRotation(move_mirrored1.getRotation()-90);
				rotm_val.setText(String.valueOf("0°"));
			}
		});

		
		// showingBack lives in this listener object and starts false. Each press toggles it,
		// playing flip on two views and flip2 on the third, with the choice swapped on the next
		// press. mirrored1 always gets the other animator from original1.
		flip_btn = (ImageView) findViewById(R.id.flip_btn);
		flip_btn.setOnClickListener(new View.OnClickListener() {

			private boolean showingBack = false;

			public void onClick(View view) {
				flip_btn.startAnimation(scale_btn);
				if (!showingBack) {
					flip_btn.setImageResource(R.drawable.ic_flip_b);
					flipOnVertical(picture_view);
					flipOnVertical(original1);
					flipOnVertical2(mirrored1);
					flip_val.setText(String.valueOf("ON"));
					flip_btn.setSelected(false);
					showingBack = true;
				}else if (showingBack) {
					flip_btn.setImageResource(R.drawable.ic_flip_a);
					flipOnVertical2(picture_view);
					flipOnVertical2(original1);
					flipOnVertical(mirrored1);
					flip_val.setText(String.valueOf("OFF"));
					flip_btn.setSelected(true);
					showingBack = false;
				}
			}
		});
		
		// Touching pic_lay opens a chooser for an image from the external media store, and the
		// result returns to onActivityResult under RQS_IMAGE1. timer_pic disables pic_lay briefly,
		// and a disabled view does not pass touches to its OnTouchListener, so one touch opens one
		// chooser.
		pic_lay     = (RelativeLayout) findViewById(R.id.pic_lay);
		pic_lay.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	pic_btn.startAnimation(scale_btn);
				timer_pic.start();
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(Intent.createChooser(intent,"Pick template"),RQS_IMAGE1);
	        	return false;
			}
	    });
		// Closes the exit panel opened by onBackPressed and blanks its two icons.
		cancel_btn = (ImageView) findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				exit.setVisibility(View.GONE);
				quit_btn.setImageResource(R.drawable.empty);
				cancel_btn.setImageResource(R.drawable.empty);
			}

		});
		// Ends the app: finish closes this activity, moveTaskToBack sends the task behind others,
		// and System.exit stops the process.
		quit_btn  = (ImageView) findViewById(R.id.quit_btn);
		quit_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
				moveTaskToBack(true);
				System.exit(0);
			}

		});
		 // Opacity bar from 0 to 100. progress / 100 gives the alpha, so 40 sets 0.4 on all three
		 // picture views, and 0 makes them fully transparent.
		 seekbar_alpha = (SeekBar) findViewById(R.id.seekbar_alpha);
		    seekbar_alpha.setMax(100);
			seekbar_alpha.setProgress(100);
			seekbar_alpha.setOnSeekBarChangeListener(new  SeekBar.OnSeekBarChangeListener() {
				
				public void onStopTrackingTouch(SeekBar seekBar) {
					}
				public void onStartTrackingTouch(SeekBar seekBar) {
		    	}
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					picture_view.setAlpha (progress/100f) ;
					original1.setAlpha (progress/100f) ;
					mirrored1.setAlpha (progress/100f) ;
					value_alpha.setText(String.valueOf(progress+"%"));
					alpha_val.setText(String.valueOf(progress+"%"));
				}
		    });
	    
			
			
			// Scale bar from 0 to 500 percent, starting at 100. A progress of 250 sets scale 2.5
			// on preview_layout, original1 and mirrored1, and 0 shrinks them to nothing.
			// preview_layout2 is not scaled here.
			scale = (SeekBar) findViewById(R.id.scale);
		    scale.setMax(500);
			scale.setProgress(100);
			scale.setOnSeekBarChangeListener(new  SeekBar.OnSeekBarChangeListener() { 	
				
					public void onStopTrackingTouch(SeekBar seekBar) {
						}
					public void onStartTrackingTouch(SeekBar seekBar) {
			    	}
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							value_scale.setText(String.valueOf(progress+"%"));
							scale_val.setText(String.valueOf(progress+"%"));
							preview_layout.setScaleX (progress/100f) ;
							preview_layout.setScaleY (progress/100f) ;
							original1.setScaleX (progress/100f) ;
							mirrored1.setScaleX (progress/100f) ;
							original1.setScaleY (progress/100f) ;
							mirrored1.setScaleY (progress/100f) ;
						}
			    });
			
				// Slice bar from 0 to 1000 in tenths of a percent, starting at 1000, which keeps
				// the whole picture. The readout divides with int math, so 995 shows 99%.
				slide_x = (SeekBar) findViewById(R.id.slide_x);
			    slide_x.setMax(1000);
				slide_x.setProgress(1000);
				slide_x.setOnSeekBarChangeListener(new  SeekBar.OnSeekBarChangeListener() {
					
					public void onStopTrackingTouch(SeekBar seekBar) {
						}
					public void onStartTrackingTouch(SeekBar seekBar) {
			    	}
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						slide_val.setText(String.valueOf(progress/10+"%"));
						value_slide.setText(String.valueOf(progress/10+"%"));
						// The slice is cut in loadBitmapRotate, which keeps the skew and does nothing until
						// a picture is loaded.
						loadBitmapRotate();
					}
			    });
		
		
				// Stretch bars from 0 to 200 percent, applied to move_layout and move_layout2
				// only. A progress of 150 gives scale 1.5 on that axis.
				scale_x = (SeekBar) findViewById(R.id.scale_x);
			    scale_x.setMax(200);
				scale_x.setProgress(100);
				scale_x.setOnSeekBarChangeListener(new  SeekBar.OnSeekBarChangeListener() {
					
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
					public void onStartTrackingTouch(SeekBar seekBar) {
			    	}
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						value_scalex.setText(String.valueOf(progress+"%"));
						stretchx_val.setText(String.valueOf(progress+"%"));
						move_layout.setScaleX (progress/100f) ;
						move_layout2.setScaleX (progress/100f) ;
					}
			    });
				
				
				scale_y = (SeekBar) findViewById(R.id.scale_y);
			    scale_y.setMax(200);
				scale_y.setProgress(100);
				scale_y.setOnSeekBarChangeListener(new  SeekBar.OnSeekBarChangeListener() {
					
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
					public void onStartTrackingTouch(SeekBar seekBar) {
			    	}
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						value_scaley.setText(String.valueOf(progress+"%"));
						stretchy_val.setText(String.valueOf(progress+"%"));
						move_layout.setScaleY (progress/100f) ;
						move_layout2.setScaleY (progress/100f) ;
					}
			    });
				
				
			    // Tilt about the x axis from 0 to 180 degrees, applied to both preview layouts.
			    // trans_h_val shows the angle in the status readout.
			    rotate_x= (SeekBar) findViewById(R.id.rotate_x);
		        rotate_x.setMax(180);
		        rotate_x.setProgress(0);
		        rotate_x.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		 
		            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
		                value_rotatex.setText(String.valueOf(progress+"°"));
		                trans_h_val.setText(String.valueOf(progress+"°"));
		                preview_layout.setRotationX(progress);
		                preview_layout2.setRotationX(progress);
		            }
		            public void onStartTrackingTouch(SeekBar bar) {
		            		 
		            }
		            public void onStopTrackingTouch(SeekBar bar) {
		            }
		        }); 
		        
		        // Tilt about the y axis from 0 to 180 degrees for both preview layouts, with
		        // trans_v_val as its status readout.
		        rotate_y= (SeekBar) findViewById(R.id.rotate_y);
		        rotate_y.setMax(180);
		        rotate_y.setProgress(0);
		        rotate_y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		 
		            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
		                value_rotatey.setText(String.valueOf(progress+"°"));
		                trans_v_val.setText(String.valueOf(progress+"°"));
		                preview_layout.setRotationY(progress);
		                preview_layout2.setRotationY(progress);
		            }
		            public void onStartTrackingTouch(SeekBar bar) {
		            }
		            public void onStopTrackingTouch(SeekBar bar) {
		            }
		        }); 
		        
		        // In-plane rotation from 0 to 360 degrees for both preview layouts, separate from
		        // the quarter-turn buttons that rotate the move layouts.
		        rotate_z= (SeekBar) findViewById(R.id.rotate_z);
		        rotate_z.setMax(360);
		        rotate_z.setProgress(0);
		        rotate_z.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		 
		            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
		                value_rotatez.setText(String.valueOf(progress+"°"));
		                rotate_val.setText(String.valueOf(progress+"°"));
		                preview_layout.setRotation(progress);
		                preview_layout2.setRotation(progress);
		            }
		            public void onStartTrackingTouch(SeekBar bar) {
		            }
		            public void onStopTrackingTouch(SeekBar bar) {
		            }
		        }); 
		        
		        // Skew bar from 0 to 50, with 25 meaning no skew. Both branches print progress
		        // minus 25 (for 10: 10 + 25 - 50 = -15), so the readout runs from -25° to 25°. The
		        // matrix gets (progress - 25) / 50, from -0.5 to 0.5; for example, 35 gives 0.2.
		        skew_x= (SeekBar) findViewById(R.id.skew_x);
				skew_x.setMax(50);
				skew_x.setProgress(25);
				skew_x.setOnSeekBarChangeListener(new  SeekBar.OnSeekBarChangeListener() {
					
					public void onStopTrackingTouch(SeekBar seekBar) {
						}
					public void onStartTrackingTouch(SeekBar seekBar) {
			    	}
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                   	int MIN =25;
						if(progress<MIN) {
							skew_h_val.setText(String.valueOf(progress+25-50+"°"));
							value_skewx.setText(String.valueOf(progress+25-50+"°"));
							}
						else {
							skew_h_val.setText(String.valueOf(progress-25+"°"));
							value_skewx.setText(String.valueOf(progress-25+"°"));
	    				}
                   	curSkewX = (progress-25)/50f;
					// Rebuilds the picture right away, keeping the current slice and the other
					// axis' skew.
					loadBitmapRotate();
						}
			    });
				
				// Same mapping for vertical skew, stored in curSkewY.
				skew_y= (SeekBar) findViewById(R.id.skew_y);
				skew_y.setMax(50);
				skew_y.setProgress(25);
				skew_y.setOnSeekBarChangeListener(new  SeekBar.OnSeekBarChangeListener() {
					
					public void onStopTrackingTouch(SeekBar seekBar) {
						}
					public void onStartTrackingTouch(SeekBar seekBar) {
			    	}
					
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                   	int MIN =25;
						if(progress<MIN) {
							skew_v_val.setText(String.valueOf(progress+25-50+"°"));
							value_skewy.setText(String.valueOf(progress+25-50+"°"));
							}
						else {
							skew_v_val.setText(String.valueOf(progress-25+"°"));
							value_skewy.setText(String.valueOf(progress-25+"°"));
	    				}
                   	curSkewY = (progress-25)/50f;
					loadBitmapRotate();
						}
			    });
				
	}
	
	 // Keeps the left progress/1000 part of the bitmap, the rest becomes transparent.
	 Bitmap getCroppedBitmap(Bitmap bitmap, int progress) {

		    // Works in two draws. An opaque rectangle marks the kept strip on an empty ARGB_8888
		    // canvas, then SRC_IN draws the picture only where that strip is. Example: width 800
		    // with progress 500 keeps x 0 to 400; progress 0 gives a fully transparent bitmap of
		    // the same size.
		    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(output);

		    final Paint paint = new Paint();
		  
		    // The default Paint is opaque, which is all SRC_IN needs; its colour never shows.
		    // width * progress is multiplied in int before the division, so the strip edge is
		    // rounded down.
		    canvas.drawRect(0, 0, bitmap.getWidth() * progress / 1000, bitmap.getHeight(), paint);
		    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		    // The same rectangle is used for source and destination, so the picture is drawn
		    // unscaled at its place.
		    canvas.drawBitmap(bitmap, rect, rect, paint);
		    return output;

		}
	 
	 /**
	  * Handles the image pick. Any result other than RESULT_OK, or an unknown request code, leaves
	  * the screen as it was.
	  */
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);

			if(resultCode == RESULT_OK){
				switch(requestCode){
				
				case RQS_IMAGE1:
					// The picked content URI. Both decodes below open it through the content
					// resolver.
					source1 = data.getData();
			            try {       

			                // loadScaledBitmap decodes at a size-based sample size. The lines
			                // after it decode the same URI again with a fixed sample size of 2,
			                // and that second result is what bm1 holds afterwards.
			                bm1 = loadScaledBitmap(source1);
			                BitmapFactory.Options options1 = new BitmapFactory.Options();
							// A sample size of 2 halves both sides, so a 4000 x 3000 picture
							// decodes to 2000 x 1500.
							options1.inSampleSize = 2;
							 try (InputStream in1 = getContentResolver().openInputStream(source1)) {
								 bm1 = BitmapFactory.decodeStream(in1, null, options1);
							 }
			            } catch (IOException e) {
			                // A picture that cannot be opened is treated like a cancelled pick.
			                e.printStackTrace();
			                break;
			            }
			           // Starts or restarts the werbung cycle with each successful pick.
			           timer.start();
			           // The views show the untransformed picture. Slice and skew apply only after
			           // their bars move again.
			           picture_view.setImageBitmap(bm1);
			          	original1.setImageBitmap(bm1);
			           	mirrored1.setImageBitmap(bm1);
			           	adjustings.setVisibility(View.VISIBLE);
						menu_banner.setImageResource(R.drawable.empty);
						load.setVisibility(View.GONE);
						move_view.setVisibility(View.VISIBLE);
						settings_preview.setVisibility(View.VISIBLE);
						// From here on, the extras panel closes through exit_extras2, which
						// returns to adjustings instead of the start screen.
						exit_extras.setVisibility(View.GONE);
						exit_extras2.setVisibility(View.VISIBLE);
				   		// A fresh local load is needed here because the menu_anim from onCreate is
				   		// a local variable of that method.
				   		Animation menu_anim = AnimationUtils.loadAnimation(this, R.anim.menu_anim);
				   		handle.startAnimation(menu_anim);

					break;
				
				}
			}
		 }
	
	    /**
	     * Builds a new bitmap from bm1 each time, so repeated skews do not add up. The slice from
	     * slide_x is cut first, so skew and slice keep each other. Does nothing until a picture
	     * is loaded.
	     */
	    private void loadBitmapRotate() {
	    	
	        // Without a picture there is nothing to transform, so bar moves before the first pick
	        // only change the readouts.
	        if (bm1 != null) {
	            // Transforms are applied as scale, then rotate, then skew. Example: for a 400 x
	            // 300 picture with curSkewX 0.2, x becomes x + 0.2 y, so the output is about 400 +
	            // 60 = 460 wide, since createBitmap sizes the result to the transformed bounds.
	            Matrix matrix = new Matrix();
	            matrix.postScale (curScale, curScale);
	            matrix.postRotate (curRotate);
	            matrix.postSkew (curSkewX, curSkewY);
	            bmpWidth1 = bm1.getWidth();
	            bmpHeight1 = bm1.getHeight();
	            // The cropped bitmap keeps bm1's size, so bmpWidth1 and bmpHeight1 cover all of
	            // it. filter true smooths the skewed edges.
	            Bitmap resizedBitmap = Bitmap.createBitmap(getCroppedBitmap(bm1, slide_x.getProgress()),
	                    0,0, bmpWidth1, bmpHeight1, matrix, true);
	            // All three picture views receive the same new bitmap instance.
	            picture_view.setImageBitmap(resizedBitmap);
	            original1.setImageBitmap(resizedBitmap);
	            mirrored1.setImageBitmap(resizedBitmap);
	        }
	    }
	    /**
	     * Two passes: the first reads only the size, the second decodes at the sample size
	     * computed from it. A stream is opened and closed for each pass.
	     */
	    private Bitmap loadScaledBitmap(Uri src) throws IOException {
	        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels. A second
	        // stream is opened because the first has already been read.
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        try (InputStream in = getContentResolver().openInputStream(src)) {
	            BitmapFactory.decodeStream(in, null, options);
	        }
	        // The sample size is worked out against a 400 x 400 target.
	        options.inSampleSize = calculateInSampleSize(options, 400, 400);
	        options.inJustDecodeBounds = false;
	        try (InputStream in = getContentResolver().openInputStream(src)) {
	            // decodeStream returns null when the data cannot be decoded, and that null is
	            // passed on to the caller.
	            return BitmapFactory.decodeStream(in, null, options);
	        }
	    }
	
	    /**
	     * Picks the smaller of the two rounded ratios. Example: 3000 x 2000 against 400 x 400
	     * gives heightRatio round(5.0) = 5 and widthRatio round(7.5) = 8, so the result is 5.
	     * Pictures no larger than 400 on both sides return the starting value 2.
	     */
	    public int calculateInSampleSize(
	            BitmapFactory.Options options, int reqWidth, int reqHeight) {
	        // Raw height and width of image
	        final int height = options.outHeight;
	        final int width = options.outWidth;
	        int inSampleSize = 2;
	
	        if (height > reqHeight || width > reqWidth) {
	            // Calculate ratios of height and width to requested height and width
	            final int heightRatio = Math.round((float) height / (float) reqHeight);
	            final int widthRatio = Math.round((float) width / (float) reqWidth);
	            
	            // A ratio can round to 1 or even 0. For example, a 100 px width gives round(0.25)
	            // = 0, and BitmapFactory treats any sample size below 1 as 1.
	            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
	            }
	
	        return inSampleSize;
	    }
	
	    /**
	     * Looks up the file path in the media store's DATA column for a content URI and reads it
	     * from the first row of the result. managedQuery leaves the cursor's lifetime to the
	     * activity.
	     */
	    public String getPath(Uri uri) {
	        String[] projection = { MediaStore.Images.Media.DATA };
	        Cursor cursor = managedQuery(uri, projection,
	null, null, null);
	        int column_index = cursor
	                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        cursor.moveToFirst();
	        return cursor.getString(column_index);
	    }

	    public void flipOnVertical(View view) {
		
	    // findViewById returns the first view in the layout with this id, which is the passed view
	    // when ids are unique.
	    View preview1 = findViewById(view.getId());
		Animator anim = AnimatorInflater.loadAnimator(this, R.anim.flip);
		anim.setTarget(preview1);
		anim.start();
		}


	    /**
	     * Same as flipOnVertical but with the flip2 animator. The flip button gives original1 and
	     * mirrored1 opposite animators on each press.
	     */
	    public void flipOnVertical2(View view) {
	    		
		    View preview1 = findViewById(view.getId());
			Animator anim = AnimatorInflater.loadAnimator(this, R.anim.flip2);
			anim.setTarget(preview1);
			anim.start();
				}



	    // Captures the view from its drawing cache, scaled to double size.
	    public Bitmap takeScreenshot(View v) {
	    // The drawing cache is turned on just for this capture and off again afterwards, which
	    // drops the cache. The scaled copy made before that stays valid. Example: a 540 x 960 view
	    // gives a 1080 x 1920 bitmap.
	    v.setDrawingCacheEnabled(true);
	    v.buildDrawingCache(true);
	    int w = v.getWidth()*2;
	    int h = v.getHeight()*2;
	    Bitmap bitmap = Bitmap.createScaledBitmap(v.getDrawingCache(), w, h, true);
	    v.setDrawingCacheEnabled(false);
	    return bitmap;
	    }   

	  /**
	   * Writes the capture as a JPEG at quality 100 into a fixed folder under external storage.
	   * The name is a fixed prefix plus the current time to the second, so two saves in the same
	   * second share a name and the older file is deleted first. Any failure is printed and the
	   * save is dropped.
	   */
	  @SuppressLint("SimpleDateFormat")
	public void saveBitmap(Bitmap b) {
	       String root = Environment.getExternalStorageDirectory().toString();
	       String timeStamp = new SimpleDateFormat("yyyMMdd_HHmmss").format(new Date());
	       File myDir = new File(root + "/Fino");
	       // mkdirs does nothing when the folder already exists.
	       myDir.mkdirs();
	       String fname = "by_Fino" + timeStamp + ".jpg";
	       File file = new File(myDir, fname);
	       if (file.exists()) file.delete();
	       
	       try {
	           FileOutputStream out = new FileOutputStream(file);
	           b.compress(Bitmap.CompressFormat.JPEG, 100, out);
	           out.flush();
	           out.close();
	 Uri uri = Uri.fromFile(file);
	           // The gallery is asked to scan the file once it is written.
	           sendBroadcast(new Intent(
	               Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
	               uri));

	       } catch (Exception e) {
	           e.printStackTrace();
	       }
	   }
	/**
	 * A new preview view is built on every resume with the arguments 0 and FitToParent, matching
	 * the teardown in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Create the camera preview and put it below the other views of the layout.
		mPreview= new camerapreview(this, 0, camerapreview.LayoutMode.FitToParent);
		RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		mLayout.addView(mPreview, 0, previewLayoutParams);
	}
	/**
	 * Stops the preview, removes it from mLayout and drops the reference, so each resume starts
	 * with a fresh one.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		mPreview.stop();
		mLayout.removeView(mPreview);
		mPreview = null;
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The network check and the ad cycle restart themselves, so they stop with the activity.
		timer_netw.cancel();
		timer_netw2.cancel();
		timer.cancel();
		timer2.cancel();
	}
	/**
	 * Back does not call the superclass, so it never closes the activity by itself. It opens the
	 * exit panel and fills in its icons, and quit_btn or cancel_btn decide what happens.
	 */
	public void onBackPressed() {
		exit.setVisibility(View.VISIBLE);
		quit_btn.setImageResource(R.drawable.ic_yes_a);
		cancel_btn.setImageResource(R.drawable.ic_no_a);
	}
	/**
	 * Shows net_lay and the network icon unless an active network is connected.
	 * getActiveNetworkInfo returns null when there is no network, which also takes the else
	 * branch. timer_netw calls this once and timer_netw2 every 2.5 s.
	 */
	public void checkNetwork() {
		   ConnectivityManager connectivityManager 
		        = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		   NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    if(activeNetworkInfo != null && activeNetworkInfo.isConnected()){
		    	net_lay.setVisibility(View.GONE);
				netw_icon.setImageResource(R.drawable.empty);
		    }else{
		       	net_lay.setVisibility(View.VISIBLE);
				netw_icon.setImageResource(R.drawable.ic_netw_a);
		    }
		}
}
