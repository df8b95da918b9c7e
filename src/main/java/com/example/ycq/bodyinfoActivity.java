/*
 * Shows a pregnancy week's record with a picture. onCreate picks a layout and image scale factors
 * by the screen size passed in the intent, reads the week and page id, and initView loads the week
 * through DBManager, fills the content and tips text and reloads the asset picture for that week.
 * Tapping the picture opens a dialog with a larger copy, which TouchListener lets the user drag
 * with one finger and pinch-zoom with two by rewriting the image matrix. A broadcast receiver,
 * registered in onCreate and removed in onDestroy, reloads text and picture when a new week number
 * arrives.
 */
package com.example.ycq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.FloatMath;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Model.yuchanqiModel;
import com.welneto.DBManager;

import java.io.IOException;
import java.io.InputStream;

public class bodyinfoActivity extends Activity {

	private TextView content,info;
	private DBManager db;
	private Integer id;
	private ImageView img,bigimg;
	private String pagid="";
	private yuchanqiModel model= new yuchanqiModel();
	private MainActivity.MyHandler myhandler=null;
	private MyApp  myapp=null;
	public static final String action = "jason.broadcast.action";
	private static final int preflag=0x10;
    private static final int nextflag=0x20;
    /**
     * Large bitmap built by addImages for the dialog, replaced on each tap.
     */
    private Bitmap btm2;
    /**
     * The dialog's root view and the dialog are rebuilt on each tap of the picture; TouchListener
     * uses both on every event.
     */
    private View imgEntryView;
    private AlertDialog dialog;
    /**
     * Thumbnail scale factor: 2 on screens over 4.7 inches, else 1.
     */
    private int pei=1;
    /**
     * Dialog image scale factor: 3 on screens over 4.7 inches, else 2.
     */
    private int bigpei=2;
    private double screenInches;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bunde=getIntent().getExtras();
        screenInches = bunde.getDouble("screensize");
        // Example: a "screensize" of 5.0 picks tv_bodyinfo with factors 2 and 3; 4.7 itself picks
        // bodyinfo with 1 and 2.
        if(screenInches>4.7){
        	this.setContentView(R.layout.tv_bodyinfo);
        	pei=2;
        	bigpei=3;
        }else{
        	this.setContentView(R.layout.bodyinfo);
        }
              
        id=bunde.getInt("nowweek");
        pagid=bunde.getString("pagid");
        // Runs after pei and id are set, since the asset name and thumbnail size depend on them.
        initimage();
        content=(TextView)findViewById(R.id.content);
        info=(TextView)findViewById(R.id.info);
        db = new DBManager(this);
        IntentFilter filter = new IntentFilter(action);
	    registerReceiver(broadcastReceiver, filter);
	    myapp =(MyApp)getApplication();
	    // Null if no handler has been set on MyApp yet.
	    myhandler=myapp.getMyhandler();
        initView();
    }
	
	/**
	 * Reloads the week from the database; "A" shows fetus info, "B" body info, "C" diet info,
	 * other ids leave content as is, and tips are always set.
	 */
	private void initView(){
		model=db.getWeekInfo(id);
		if(pagid.equals("A")){
			content.setText(model.getPeri_fetusinfo());
		}else if(pagid.equals("B")){
			content.setText(model.getPeri_bodyinfo());
		}else if(pagid.equals("C")){
			content.setText(model.getPeri_dietinfo());
		}
		info.setText(model.getPeri_tipsinfo());
		// Reloads the picture so it follows a week changed by the broadcast.
		initimage();
	}
	
	/**
	 * Example: week 12 opens assets images/bimg12.jpg; a 100x80 px image with pei 2 is shown at
	 * 200x160. A missing asset raises IOException, which is printed, and the old picture stays.
	 */
	private void initimage(){
		try {
			String imgname="bimg"+id+".jpg";
			InputStream ins =this.getResources().getAssets().open("images/"+imgname);
			img=(ImageView) findViewById(R.id.img);
			Bitmap minbmp = BitmapFactory.decodeStream(ins);
			ins.close();
			// filter false scales without bilinear filtering, so pixels are repeated.
			Bitmap btmb = Bitmap.createScaledBitmap(minbmp, minbmp.getWidth()*pei, minbmp.getHeight()*pei, false);
			BitmapDrawable bmpmin = new BitmapDrawable(btmb);
			img.setImageDrawable(bmpmin); 
			img.setOnClickListener(clickListener);
		} catch (IOException e) {
		e.printStackTrace();
		}
	}	
	
	private View.OnClickListener preweekOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            
        }
        
    };
	
	/**
	 * Each tap inflates a new layout and dialog and overwrites the fields TouchListener reads.
	 */
	private View.OnClickListener clickListener =new View.OnClickListener(){
	    public void onClick(View v){
	        LayoutInflater inflater = LayoutInflater.from(bodyinfoActivity.this);
	        
	        imgEntryView = inflater.inflate(R.layout.bigimagesinfo, null);
	        
	        dialog = new AlertDialog.Builder(bodyinfoActivity.this).create();
	       
	        bigimg = (ImageView) imgEntryView.findViewById(R.id.large_image);
	        // The touch listener goes on the dialog's root view, while the matrix it builds is
	        // applied to bigimg.
	        imgEntryView.setOnTouchListener(new TouchListener());
	        addImages(bigimg);
	        
	        // Zero spacing on all four sides around the view.
	        dialog.setView(imgEntryView, 0, 0, 0, 0);
	        dialog.show();
	     
	        imgEntryView.setOnClickListener(new View.OnClickListener() {
	            
	            public void onClick(View paramView) {
	                dialog.cancel();
	            }
	        });
	    }
	};
	
	/**
	 * Opens lookbigimageActivity with the current week as int extra "id".
	 */
	private View.OnClickListener clickListeners = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
             
            bundle.putInt("id", id);
             
            intent.putExtras(bundle);
            
            intent.setClass(bodyinfoActivity.this,lookbigimageActivity.class);
           
            startActivity(intent);
        }
    };
    
    /**
     * Loads the same asset as initimage, scaled by bigpei, e.g. 100x80 px becomes 300x240 with
     * bigpei 3.
     */
    @SuppressWarnings("deprecation")
	private void addImages(ImageView ig)
    {
        try
        {
            InputStream in =this.getResources().getAssets().open("images/"+"bimg"+id+".jpg");
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            btm2 = Bitmap.createScaledBitmap(bmp, bmp.getWidth()*bigpei, bmp.getHeight()*bigpei, false);
            
            BitmapDrawable bmp1 = new BitmapDrawable(btm2);
            ig.setImageDrawable(bmp1);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
	
	/**
	 * mode is 0 when idle, DRAG with one finger and ZOOM with two. Each gesture starts from
	 * currentMatrix, a snapshot of the image matrix, so every move is applied to the snapshot and
	 * not added to the previous move.
	 */
	private final class TouchListener implements View.OnTouchListener {
        
        //两点的距离
        private float startDis;
        
        //两个手指的中间点
        private PointF midPoint;
        
        //按下时的触点位置
        private PointF startPoint = new PointF();
        
        //每次按下,移动屏幕,都要设置此参数,参数为此刻的交换矩阵   
        private Matrix matrix = new Matrix();  
        private Matrix currentMatrix = new Matrix();
        
        private static final int DRAG = 1;
        private static final int ZOOM = 2;
        private int mode = 0;
        
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_MASK strips the pointer index bits, so POINTER_DOWN and POINTER_UP match
            // whichever finger caused them.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                //手指压下屏幕
                case MotionEvent.ACTION_DOWN:
                    Log.e("","flag=0");
                    mode = DRAG;
                    //记录ImageView当前的移动位置
                    currentMatrix.set(bigimg.getImageMatrix());
                    startPoint.set(event.getX(), event.getY());
                    break;
                //手指在屏幕上移动，改事件会被不断触发
                case MotionEvent.ACTION_MOVE:
                    //拖拽工具
                    if (mode == DRAG) {
                        //两个手指滑动的X,Y方向的距离
                        float dx = event.getX() - startPoint.x;
                        // Example: down at (100,200) and now at (130,180) gives a translation of
                        // (30,-20) from the snapshot.
                        float dy = event.getY() - startPoint.y ;
                        //在没有移动之前的位置上进行移动
                        matrix.set(currentMatrix);  
                        matrix.postTranslate(dx, dy);  
                    }
                    //缩放工具
                    else if (mode == ZOOM) {
                        // Example: fingers start 100 px apart and are now 150 apart, so scale is
                        // 1.5 around the midpoint saved at POINTER_DOWN.
                        float endDis = distance(event);//结束距离  
                        // At 10 px or less the matrix keeps its last value for this event.
                        if (endDis > 10f) {  
                            float scale = endDis / startDis;//得到缩放倍数   
                            matrix.set(currentMatrix);  
                            matrix.postScale(scale, scale,midPoint.x, midPoint.y);  
                        }  
                    }
                    break;
                //手指离开屏幕
                case MotionEvent.ACTION_UP:
                    
                // ACTION_UP has no break and shares this reset; after one of two fingers lifts,
                // the other does not drag until a new ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP:
                    mode = 0;  
                    break;
                //当屏幕上已经有触点(手指)，再有一个手指压下屏幕
                case MotionEvent.ACTION_POINTER_DOWN:
                    // At POINTER_DOWN at least two pointers exist, so pointer indexes 0 and 1 used
                    // by distance and mid are valid.
                    startDis = distance(event);
                    // Fingers that start within 10 px of each other start no zoom, and a drag goes on.
                    if (startDis > 10f) {
                        mode = ZOOM;
                        midPoint = mid(event);
                        //记录当前ImageView的缩放倍数
                        currentMatrix.set(bigimg.getImageMatrix());
                        
                    }
                    break;
               
            }
            // Applied after every event; at ACTION_DOWN matrix still holds the previous gesture's
            // result.
            bigimg.setImageMatrix(matrix);
            dialog.setView(imgEntryView, 0, 0, 0, 0);
            return true;
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver in onCreate.
		unregisterReceiver(broadcastReceiver);
	};
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			String nowweek = bundle.getString("nowweek");
			if (nowweek != null && !nowweek.equals("")) {
				// Text that is not a number makes parseInt throw NumberFormatException; empty or
				// missing text is skipped.
				id = Integer.parseInt(nowweek);
				initView();
			}
		}
	};
	/** 
     * 计算两点之间的距离 
     */  
    public static float distance(MotionEvent event) {  
        // Uses the first two pointers only; e.g. (0,0) and (30,40) give 50.
        float x = event.getX(1) - event.getX(0);  
        float y = event.getY(1) - event.getY(0);  
        return FloatMath.sqrt(x * x + y * y);  
    }  
  
    /** 
     * 计算两点之间的中间点 
     */  
    public static PointF mid(MotionEvent event) {  
        // Example: (0,0) and (30,40) give a midpoint of (15,20).
        float midx = event.getX(1) + event.getX(0);  
        float midy = event.getY(1) + event.getY(0);  
        return new PointF(midx / 2, midy / 2);  
    }  
}
