/*
 * Demo screen for the billing Control API. onCreate calls Control.initApp, wires six buttons to
 * billing, exit, price refresh and customer-service actions, and refreshes prices once. It also
 * adds a draggable floating icon as a separate overlay window. The touch listener shares the
 * position fields with updateViewPosition, and a short tap opens customer service through onClick.
 * The back key runs the exit flow, and onDestroy removes the overlay.
 */
package com.meldatix.demo;

import a.gd.gdmc.dl.R;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatix.billing.control.AppExit;
import com.meldatix.billing.control.Control;
import com.meldatix.billing.control.KeFu;
import com.meldatix.billing.control.PayResult;
import com.meldatix.billing.control.RefreshPrice;
import com.meldatix.billing.modle.Tools;
import com.unionpay.upomp.tbow.activity.UPOMP;

public class Midlet extends Activity implements OnClickListener {
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowManagerParams = null;
	private ImageView icon;
	/**
	 * Finger offset inside the icon at ACTION_DOWN; subtracting it stops the icon's corner from
	 * jumping under the finger.
	 */
	private float mTouchX, mTouchY;
	/**
	 * Latest raw touch position with the status bar height taken off y. The touch listener writes
	 * it and updateViewPosition reads it.
	 */
	private float x;
	private float y;
	private float mStartX;// 点击时坐标
	private float mStartY;
	/**
	 * Added to windowManager rather than to this activity's content, so onDestroy has to remove
	 * it.
	 */
	private View view;

	
	TextView textView2;
	TextView textView3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        Control.initApp(this);
        LayoutInflater inflater = LayoutInflater.from(this);
		view = inflater.inflate(R.layout.floating, null);
		icon = (ImageView) view.findViewById(R.id.float_view);
        
        // Must come after icon and view are set, because it attaches the listener to icon and adds
        // view to the window manager.
        createView();
        
        textView2=(TextView) findViewById(R.id.genotidownProgress);
        textView3=(TextView) findViewById(R.id.button1);
        // Fills both price labels once at startup through the same callback the button uses.
        onClickBtn4();
        
        Button but1=(Button)findViewById(R.id.genotidownTitle);
        but1.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			onClickBtn1();
    		}
    	});

		Button but2=(Button)findViewById(R.id.textView1);
		but2.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			onClickBtn2();
    		}
    	});


		Button but3=(Button)findViewById(R.id.textView2);
		but3.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			onClickBtn3();
    		}
    	});


		Button but4=(Button)findViewById(R.id.button2);
		but4.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			onClickBtn4();
    		}
    	});
		
		
		Button but5=(Button)findViewById(R.id.textView3);
		but5.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			onClickBtn5();
    		}
    	});


		Button but6=(Button)findViewById(R.id.button3);
		but6.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			onClickBtn6();
    		}
    	});
		
		
		Log.e("", "百："+Tools.getIntHundred(0x0F6));
		Log.e("", "十："+Tools.getIntTen(0x0F6));
		Log.e("", "个："+Tools.getIntBits(0x0F6));

    }
	
	
	
	private void onClickBtn1() {
		Log.e("", "onClickBtn1");
		// When this is true, no billing starts and no callback fires.
		if(Control.isMonthly()){
			Log.e("", "已经使用过包月");
			return;
		}else{
			PayResult pay=new PayResult() {
				
				@Override
				public void onResult(int result, int data) {
					// Only codes 0, 1 and 2 are logged; any other code, and the data argument, are
					// ignored.
					switch (result) {
					case 0:
						Log.e("Midlet", "亲！你的计费成功了！");
						break;
					case 1:
						Log.e("Midlet", "亲！你的计费失败了！");
						break;
					case 2:
						Log.e("Midlet", "亲！你的计费取消了！");
						break;
					}
				}
			};
			Control.doBilling(this, 0, pay);
		}	
	}
	
	
	private void onClickBtn2() {
		Log.e("", "onClickBtn2");
		PayResult pay=new PayResult() {
			
			@Override
			public void onResult(int result, int data) {
				switch (result) {
				case 0:
					Log.e("Midlet", "亲！你的计费成功了！");
					break;
				case 1:
					Log.e("Midlet", "亲！你的计费失败了！");
					break;
				case 2:
					Log.e("Midlet", "亲！你的计费取消了！");
					break;
				}
			}
		};
		// Unlike onClickBtn1, this bills point index 1 without checking the monthly state.
		Control.doBilling(this, 1, pay);
	}
	
	
	private void onClickBtn3() {
		Log.e("", "onClickBtn3");
		// Confirming exit and closing customer service both finish this activity; cancelling exit
		// leaves it running.
		Control.exit(this, new AppExit() {
			
			@Override
			public void onConfirmExit() {
				Log.e("Midlet", "亲！你的退出App了！");
				Midlet.this.finish();
			}

			@Override
			public void onCancelExit() {
				Log.e("Midlet", "亲！你的取消了退出！");
			}
		},new KeFu() {
			
			@Override
			public void onCancelKeFu() {
				Log.e("Midlet", "亲！你的退出了客服！");
				Midlet.this.finish();
			}
		});
	}
	
	
	private void onClickBtn4() {
		Log.e("", "onClickBtn4");
		Control.refresh(this, new RefreshPrice() {
			
			@Override
			public void onRefresh() {
				// The labels change only when Control calls onRefresh; textView2 shows index 0 and
				// textView3 shows index 1.
				textView2.setText(Control.getPrice(0)+"元");
				textView3.setText(Control.getPrice(1)+"元");
				Log.e("Midlet", "亲！你更新了道具价格！");
			}
		});
	}
	
	
	private void onClickBtn5() {
		Log.e("", "onClickBtn5");
		KeFu kefu=new KeFu() {
			
			@Override
			public void onCancelKeFu() {
				Log.e("Midlet", "亲！你的退出了客服！");
			}
		};
		Control.openKeFuView(this, kefu);
	}
	
	
	private void onClickBtn6() {
		Log.e("", "onClickBtn6");
	}
	

    @Override
    public void onResume() {
    	super.onResume();
    	String str1 = UPOMP.getPayResult();
    	
    	// Testing for null first keeps contains from throwing; strings without UpPay.Rsp are
    	// ignored.
    	if (str1 != null && str1.contains("UpPay.Rsp")){
    		Log.e("onResume", "str1 = "+str1);
    	}
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the activity finishes only through the exit or
		// customer-service callbacks.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onClickBtn3();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
	
	private void createView() {
		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Midlet.WINDOW_SERVICE);
		windowManagerParams = new WindowManager.LayoutParams();
		// TYPE_PHONE makes this a system overlay drawn above other apps, which needs the overlay
		// permission on Android.
		windowManagerParams.type = LayoutParams.TYPE_PHONE; // 设置window

		// type
		windowManagerParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
		// 设置Window flag
		// LayoutParams.FLAG_NOT_TOUCH_MODAL不影响后面的事件
		// LayoutParams.FLAG_NOT_FOCUSABLE不可聚焦
		windowManagerParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_NOT_FOCUSABLE;
		Display display = windowManager.getDefaultDisplay();
		windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角

		// 以屏幕左上角为原点，设置x、y初始值
		windowManagerParams.x = 0;
		windowManagerParams.y = 80;

		// 设置悬浮窗口长宽数据
		windowManagerParams.width = LayoutParams.WRAP_CONTENT;
		windowManagerParams.height = LayoutParams.WRAP_CONTENT;
		int screenWith = display.getWidth();
		int screenHeight = display.getHeight();
		System.out.println("screenWith=" + screenWith + ",screenHeight="
				+ screenHeight);
		icon.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				Rect frame = new Rect();

				icon.getWindowVisibleDisplayFrame(frame);
				// The top of the visible frame serves as the status bar height, so y is measured
				// from below the bar.
				int statusBarHeight = frame.top; // 获取状态栏高度
				System.out.println("状态栏高度:" + statusBarHeight);

				x = event.getRawX();
				y = event.getRawY() - statusBarHeight;
				System.out.println("x=" + x + ",y=" + y);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mTouchX = event.getX(); // 相对view坐标
					mTouchY = event.getY();
					mStartX = x;
					mStartY = y;
					System.out.println(",mTouchX=" + mTouchX + ",mTouchY="
							+ mTouchY);
					break;
				case MotionEvent.ACTION_MOVE:
					// MOVE and UP both depend on ACTION_DOWN having set mTouchX and mTouchY first.
					updateViewPosition();
					break;
				case MotionEvent.ACTION_UP:
					updateViewPosition();

					mTouchX = mTouchY = 0;
					float sx = Math.abs(x - mStartX);
					float sy = Math.abs(y - mStartY);
					// 移动距离很小时视为点击
					if (sx < 5 && sy < 5) {
						onClick(v);
					}

					break;
				}
				// Claiming every event keeps MOVE and UP coming after DOWN.
				return true;
			}
		});
		windowManager.addView(view, windowManagerParams);
	}

	// 更新ImageView在WindowManager的位置
	private void updateViewPosition() {
		// Raw x 120 with mTouchX 20 puts the window at x 100, keeping the grabbed point under the
		// finger; the cast drops any fraction.
		windowManagerParams.x = (int) (x - mTouchX); // 更新浮动窗口位置参数
		windowManagerParams.y = (int) (y - mTouchY); // 更新浮动窗口位置参数

		System.out.println("wp.x=" + windowManagerParams.x + ",wp.y="
				+ windowManagerParams.y);

		windowManager.updateViewLayout(view, windowManagerParams); // 刷新显示
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.float_view:
			KeFu kefu=new KeFu() {
				
				@Override
				public void onCancelKeFu() {
				}
			};
			Control.openKeFuView(this, kefu);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The overlay belongs to the window manager, not to this activity, so without this it
		// would outlive the activity.
		windowManager.removeView(view);
	}
}
