/*
 * Shows suggested users in a RecyclerView, each with an avatar, a name, a reason text and a
 * CheckBox that acts as an add button. Tapping the avatar opens that user's shelf screen. Tapping
 * the button sends a follow request through SelfUseHttp and, on success, flags the record as
 * chosen. onBindViewHolder reads that per-record flag, so later binds render the row as added.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Me.InterestedBookShelfBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

public class InterestedBookShelfAdapter extends BaseRecyclerViewAdapter<InterestedBookShelfBean.DataBean> {

	private LayoutInflater mInflater;
	/**
	 * @param context context
	 */
	public InterestedBookShelfAdapter(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		View view = mInflater.inflate(R.layout.item_allfollow_interest, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
		final ViewHolder holder = (ViewHolder) viewHolder;

		if (!TextUtils.isEmpty(mList.get(position).getAvatar())) {
			Uri uri = Uri.parse(mList.get(position).getAvatar());
			holder.mImg.setImageURI(uri);
		} else {
			holder.mImg.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
		}
		holder.name.setText(mList.get(position).getUsername());
		holder.cause.setText(mList.get(position).getText());

		holder.mImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserBRActivity_.intent(mContext).extra("owner_id", mList.get(position).getId()).start();

			}
		});


		// The checked state, label and clickability all follow the record's chosen flag, so a
		// rebound row shows 已添加 and ignores taps once the follow has succeeded.
		if (mList.get(position).ischoose()) {
			holder.add.setChecked(true);
			holder.add.setText("已添加");
			holder.add.setClickable(false);
		} else {
			holder.add.setChecked(false);
			holder.add.setText("添加好友");
			holder.add.setClickable(true);
		}
		// Tagging the button with its record lets the async callback tell whether this holder
		// still shows that record when the response arrives.
		holder.add.setTag(mList.get(position));
		holder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelfUseHttp.FollowOther(String.valueOf(mList.get(position).getId()), BaseBean.class, new NovateHttp.HttpResultListener() {
					@Override
					public <T> void httpResult(T t) {
						// A null result shows nothing. Code 200 marks the record chosen and shows
						// the server message as success; any other code shows it as info.
						if (t != null) {
							BaseBean demo = (BaseBean) t;
							if (demo.getCode() == 200) {
								mSVProgressHUD.showSuccessWithStatus(demo.getMsg());
								mList.get(position).setIschoose(true);
								// The identity check skips the view update when the holder has
								// since been rebound to another record. The flag set above still
								// makes the next bind of this record show it as added.
								if (holder.add.getTag() == mList.get(position)) {
									holder.add.setChecked(true);
									holder.add.setText("已添加");
									holder.add.setClickable(false);
								}
							} else {
								mSVProgressHUD.showInfoWithStatus(demo.getMsg());
							}
						}

					}

				});
			}
		});

	}

	public class ViewHolder extends BaseViewHolder {

		SimpleDraweeView mImg;
		TextView name;
		ImageView delete;
		TextView cause;
		CheckBox add;

		public ViewHolder(View view) {
			super(view);
			mImg = (SimpleDraweeView) view.findViewById(R.id.item_allfollow_interest_head);
			name = (TextView) view.findViewById(R.id.item_allfollow_interest_name);
			delete = (ImageView) view.findViewById(R.id.item_allfollow_interest_delete);
			cause = (TextView) view.findViewById(R.id.item_allfollow_interest_cause);
			add = (CheckBox) view.findViewById(R.id.item_allfollow_interest_add);
		}
	}
}
