/*
 * Builds modal dialogs on the host activity, wires their buttons, and for many of them posts form
 * parameters to UrlUtils.MAJORURL through OkHttpUtils, choosing the server action by a "faceid"
 * value. Each constructor fills only some of the shared fields (mActivity, itemId, listview,
 * list), and each dialog method reads its own subset, so the caller must build the instance with
 * the constructor that matches the method it will call. For example, hintWindow3 needs itemId and
 * listview, and hintWindow7 needs list. Server replies arrive in StringCallback handlers, which
 * show toasts, dismiss the dialog, or call setRefreshing on the pull-to-refresh list so it
 * reloads. Some requests also read values saved earlier through Utils.getString, such as
 * "user_id", "project_id" and "investor".
 */
package gugu.com.dingzengbao.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.activity.MyProjectActivity;
import gugu.com.dingzengbao.activity.MyProjectActivity2;
import gugu.com.dingzengbao.activity.ProjectDetailsActivity;
import gugu.com.dingzengbao.adapter.ComEquityOverActivity;
import gugu.com.dingzengbao.adapter.ComEquityOverActivity2;
import gugu.com.dingzengbao.ben.HintBen;
import gugu.com.dingzengbao.ben.MyProjectBen;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HintWindow {
	/**
	 * Every constructor sets this host activity. It is used to inflate layouts, create dialogs,
	 * show toasts, read and write Utils values, and start or finish activities.
	 */
	private Activity mActivity;
	/**
	 * This id is posted as "attorn_id", "project_id" or "buy_id" depending on the method. Only the
	 * constructors that take a String set it.
	 */
	private String itemId;
	/**
	 * After some server replies, setRefreshing is called on this list so it reloads. Only the
	 * constructors that take it set it.
	 */
	private PullToRefreshListView listview;
	/**
	 * hintWindow7 copies this project row's lot, term and id into Utils. Only the constructor
	 * taking a ListBean sets it.
	 */
	MyProjectBen.ListBean list;

	public HintWindow(Activity mActivity, String itemId) {
		this.mActivity = mActivity;
		this.itemId = itemId;
	}

	public HintWindow(Activity mActivity, MyProjectBen.ListBean list) {
		this.mActivity = mActivity;
		this.list = list;
	}

	/**
	 * This constructor sets only the activity, so it fits the dialogs that read nothing but
	 * mActivity and Utils values, such as hintWindow2 and hintWindow12.
	 */
	public HintWindow(Activity mActivity) {
		this.mActivity = mActivity;

	}

	public HintWindow(Activity mActivity, String itemId, PullToRefreshListView listview) {
		this.mActivity = mActivity;
		this.itemId = itemId;
		this.listview = listview;

	}

	public HintWindow(Activity mActivity, PullToRefreshListView listview) {
		this.mActivity = mActivity;
		this.listview = listview;

	}

	/**
	 * 提示框
	 *
	 * @param positiveText
	 * @param negativeText
	 * @param messageText
	 */

	public void hintWindow(String positiveText, String negativeText, String messageText) {
		// Inflates the three-button layout and hides the middle button, leaving a left/right pair
		// plus the message text.
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_normal_layout, null);
		final Dialog dialog = new Dialog(mActivity,
				R.style.mydialogstyle);
		dialog.setContentView(view);
		// Touching outside closes the dialog without sending any request.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		positiveButton.setText(positiveText);
		Button negativeButton = (Button) view
				.findViewById(R.id.negativeButton);
		Button amongButton = (Button) view
				.findViewById(R.id.amongButton);
		amongButton.setVisibility(View.GONE);
		negativeButton.setText(negativeText);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(messageText);
		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm posts faceid "114", with the stored user id as "buyer" and itemId as
				// "attorn_id". The dialog stays open until a reply arrives, and a network error
				// only shows a toast, leaving it open.
				Map<String, String> map = new HashMap<>();
				map.put("faceid", "114");
				map.put("buyer", Utils.getString(mActivity, "user_id"));
				map.put("attorn_id", itemId);
				OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(
						new StringCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {
								Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onResponse(String response, int id) {
								// The reply is parsed as HintBen. Code 1 shows the
								// sent-confirmation toast and code 0 shows the server's msg, and
								// both close the dialog. Any other code leaves the dialog open
								// with no message.
								HintBen mHintBen = new Gson().fromJson(response, HintBen.class);
								if (mHintBen.getCode() == 1) {
									Toast.makeText(mActivity, "认购请求已发送", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								} else if (mHintBen.getCode() == 0) {
									Toast.makeText(mActivity, mHintBen.getMsg(), Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}
							}
						});
			}
		});
		// Cancel only closes the dialog and sends nothing.
		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 提示框2
	 *
	 * @param positiveText
	 * @param messageText
	 */

	public void hintWindow2(String positiveText, String messageText,
							final int flag) {
		// Uses the one-button layout, and flag decides what the button does. Flags 1 and 2 just
		// close the dialog. Flag 3 also finishes the current activity and opens MyProjectActivity,
		// and flag 4 does the same with MyProjectActivity2. Any other value leaves the dialog open
		// when the button is pressed.
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_normal_layout2, null);
		final Dialog dialog = new Dialog(mActivity,
				R.style.mydialogstyle);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		positiveButton.setText(positiveText);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(messageText);
		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag == 1) {
					dialog.dismiss();
				} else if (flag == 2) {
					dialog.dismiss();
				} else if (flag == 3) {
					dialog.dismiss();
					// The current activity is finished, so pressing Back from the newly opened
					// screen does not return to it.
					mActivity.finish();
					Intent intent = new Intent(mActivity,
							MyProjectActivity.class);
					mActivity.startActivity(intent);
				} else if (flag == 4) {
					// This branch finishes before dismissing, the reverse of flag 3, and ends in
					// the same state.
					mActivity.finish();
					dialog.dismiss();
					Intent intent = new Intent(mActivity,
							MyProjectActivity2.class);
					mActivity.startActivity(intent);
				}
			}
		});
	}

	/**
	 * 提示框3
	 */
	public void hintWindow3(String left, String right, String messager) {
		// Shows the same two-button dialog as hintWindow, but the left button closes the dialog
		// before posting, so the user gets no feedback while waiting.
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_normal_layout, null);
		final Dialog dialog = new Dialog(mActivity,
				R.style.mydialogstyle);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		positiveButton.setText(left);
		Button negativeButton = (Button) view
				.findViewById(R.id.negativeButton);
		Button amongButton = (Button) view
				.findViewById(R.id.amongButton);
		amongButton.setVisibility(View.GONE);
		negativeButton.setText(right);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(messager);
		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Posts faceid "120" with the stored user id and itemId as "project_id".
				Map<String, String> map = new HashMap<>();
				map.put("faceid", "120");
				map.put("user_id", Utils.getString(mActivity, "user_id"));
				map.put("project_id", itemId);
				OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(
						new StringCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {
							}

							@Override
							public void onResponse(String response, int id) {
								Log.e("TAG", "respone  00000 " + response);
								listview.setRefreshing();
							}
						});
			}
		});

		// The right button closes the dialog and opens ProjectDetailsActivity with no extras.
		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(mActivity,
						ProjectDetailsActivity.class);
				mActivity.startActivity(intent);

			}
		});

	}

	/**
	 * 提示框4
	 */
	public void hintWindow4(String left, String right, String messager) {
		// Follows the same flow as hintWindow3, except that confirming posts faceid "118".
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_normal_layout, null);
		final Dialog dialog = new Dialog(mActivity,
				R.style.mydialogstyle);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		positiveButton.setText(left);
		Button negativeButton = (Button) view
				.findViewById(R.id.negativeButton);
		negativeButton.setText(right);
		Button amongButton = (Button) view
				.findViewById(R.id.amongButton);
		amongButton.setVisibility(View.GONE);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(messager);
		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Posts itemId as "project_id" with the stored user id. The dialog is already
				// closed at this point.
				Map<String, String> map = new HashMap<>();
				map.put("faceid", "118");
				map.put("user_id", Utils.getString(mActivity, "user_id"));
				map.put("project_id", itemId);
				OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(
						new StringCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {
							}

							@Override
							public void onResponse(String response, int id) {
								Log.e("TAG", "respone  00000 " + response);
								// A successful reply reloads the list. A failed request is
								// ignored.
								listview.setRefreshing();
							}
						});
			}
		});

		// The right button closes the dialog and opens ProjectDetailsActivity.
		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(mActivity,
						ProjectDetailsActivity.class);
				mActivity.startActivity(intent);

			}
		});

	}

	/**
	 * 提示框5
	 *
	 * @param left
	 * @param right
	 * @param messager
	 * @param flag
	 */
	public void hintWindow5(String left, String right, String messager,
							final int flag) {
		// The left button's action depends on flag. Flag 1 closes the dialog and opens
		// ComEquityOverActivity without any request. Flag 2 posts faceid "119". Any other value
		// makes the left button do nothing.
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_normal_layout, null);
		final Dialog dialog = new Dialog(mActivity,
				R.style.mydialogstyle);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		positiveButton.setText(left);
		Button negativeButton = (Button) view
				.findViewById(R.id.negativeButton);
		Button amongButton = (Button) view
				.findViewById(R.id.amongButton);
		amongButton.setVisibility(View.GONE);
		negativeButton.setText(right);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(messager);
		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag == 1) {
					dialog.dismiss();
					Intent intent = new Intent(mActivity,
							ComEquityOverActivity.class);
					mActivity.startActivity(intent);
				} else if (flag == 2) {
					// For flag 2, the project id and investor come from values stored in Utils
					// rather than from itemId, so they must have been saved before this button is
					// pressed.
					Map<String, String> map = new HashMap<>();
					map.put("faceid", "119");
					map.put("user_id", Utils.getString(mActivity, "user_id"));
					map.put("project_id", Utils.getString(mActivity, "project_id"));
					map.put("investor", Utils.getString(mActivity, "investor"));
					OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(
							new StringCallback() {
								@Override
								public void onError(Call call, Exception e, int id) {
									Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onResponse(String response, int id) {
									Log.e("TAG", "response   " + response);
									// The dialog closes only when a reply arrives, and the list
									// then reloads. An error shows a toast and keeps the dialog
									// open, so the user can press again.
									dialog.dismiss();
									listview.setRefreshing();
								}
							});
				}
			}

		});

		// The right button closes the dialog and opens ProjectDetailsActivity.
		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(mActivity,
						ProjectDetailsActivity.class);
				mActivity.startActivity(intent);

			}
		});

	}

	/**
	 * 提示框6
	 *
	 * @param left
	 * @param right
	 * @param messager
	 * @param type
	 */

	public void hintWindow6(String left, String right, String messager, final int type) {
		// Every button posts the same faceid, taken from type as a decimal string, with itemId as
		// "buy_id". The buttons differ only in the "type" parameter: "1" for the left, "2" for the
		// middle and "0" for the right. All of them hand the reply to the shared callback field.
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_normal_layout, null);
		final Dialog dialog = new Dialog(mActivity,
				R.style.mydialogstyle);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		final Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		final Button amongButton = (Button) view
				.findViewById(R.id.amongButton);
		amongButton.setVisibility(View.GONE);
		positiveButton.setText(left);
		Button negativeButton = (Button) view
				.findViewById(R.id.negativeButton);
		negativeButton.setText(right);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(messager);
		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each handler closes the dialog before sending, so the outcome is shown only
				// through the list reload.
				dialog.dismiss();
				Map<String, String> map = new HashMap<>();
				map.put("faceid", String.valueOf(type));
				map.put("buy_id", itemId);
				map.put("type", "1");
				OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(callback);
			}
		});
		amongButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Map<String, String> map = new HashMap<>();
				map.put("faceid", String.valueOf(type));
				map.put("buy_id", itemId);
				map.put("type", "2");
				OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(callback);
			}
		});

		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Map<String, String> map = new HashMap<>();
				map.put("faceid", String.valueOf(type));
				map.put("buy_id", itemId);
				map.put("type", "0");
				OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(callback);
			}
		});

	}

	/**
	 * The reply handler shared by hintWindow6's buttons. Any reply triggers listview.setRefreshing
	 * regardless of its content, so a listview must have been supplied through a constructor.
	 * Errors are ignored.
	 */
	private Callback callback = new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int id) {

		}

		@Override
		public void onResponse(String response, int id) {
			listview.setRefreshing();
		}
	};

	/**
	 * 提示框7
	 */
	public void hintWindow7(String left, String right, String messager) {
		// The left button passes data through Utils instead of intent extras. It stores the row's
		// invest lot, term and id under "wan", "tian" and "project_id", then starts
		// ComEquityOverActivity2.
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_normal_layout, null);
		final Dialog dialog = new Dialog(mActivity,
				R.style.mydialogstyle);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		positiveButton.setText(left);
		Button negativeButton = (Button) view
				.findViewById(R.id.negativeButton);
		Button amongButton = (Button) view
				.findViewById(R.id.amongButton);
		amongButton.setVisibility(View.GONE);
		negativeButton.setText(right);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(messager);
		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// These puts run before startActivity, so the values are already saved when the
				// new activity is launched.
				Utils.putString(mActivity, "wan", list.getInvest_lot());
				Utils.putString(mActivity, "tian", list.getTerm());
				Utils.putString(mActivity, "project_id", list.getId());
				Intent intent = new Intent(mActivity,
						ComEquityOverActivity2.class);
				mActivity.startActivity(intent);
			}
		});

		// The right button closes the dialog and opens ProjectDetailsActivity.
		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(mActivity,
						ProjectDetailsActivity.class);
				mActivity.startActivity(intent);

			}
		});

	}

	public void hintWindows1(String left, String right, String messager) {
		// The left button closes the dialog and posts faceid "122" with type "0", the stored user
		// id, and itemId as "project_id". The reply is only logged, and the right button just
		// closes the dialog.
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_normal_layout, null);
		final Dialog dialog = new Dialog(mActivity,
				R.style.mydialogstyle);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		positiveButton.setText(left);
		Button negativeButton = (Button) view
				.findViewById(R.id.negativeButton);
		negativeButton.setText(right);
		Button amongButton = (Button) view
				.findViewById(R.id.amongButton);
		amongButton.setVisibility(View.GONE);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(messager);
		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Map<String, String> map = new HashMap<>();
				map.put("faceid", "122");
				map.put("user_id", Utils.getString(mActivity, "user_id"));
				map.put("project_id", itemId);
				map.put("type", "0");
				OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(
						new StringCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {
							}

							@Override
							public void onResponse(String response, int id) {
								Log.e("TAG", "respone  00000 " + response);
							}
						});
			}
		});
		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	public void hintWindow12(String left, String right, String messager) {
		// Also posts faceid "122", but with type "1". Here project_id and investor are read from
		// Utils rather than from itemId.
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_normal_layout, null);
		final Dialog dialog = new Dialog(mActivity,
				R.style.mydialogstyle);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		positiveButton.setText(left);
		Button negativeButton = (Button) view
				.findViewById(R.id.negativeButton);
		Button amongButton = (Button) view
				.findViewById(R.id.amongButton);
		amongButton.setVisibility(View.GONE);
		negativeButton.setText(right);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(messager);
		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is not dismissed here. It closes only in onResponse, so a network
				// error shows a toast and leaves the dialog open.
				Map<String, String> map = new HashMap<>();
				map.put("faceid", "122");
				map.put("user_id", Utils.getString(mActivity, "user_id"));
				map.put("project_id", Utils.getString(mActivity, "project_id"));
				map.put("type", "1");
				map.put("investor", Utils.getString(mActivity, "investor"));
				OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(
						new StringCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {
								Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onResponse(String response, int id) {
								Log.e("TAG", "response   " + response);
								dialog.dismiss();
							}
						});
			}
		});
		// The right button closes the dialog and opens ProjectDetailsActivity.
		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(mActivity,
						ProjectDetailsActivity.class);
				mActivity.startActivity(intent);

			}
		});
	}


}
