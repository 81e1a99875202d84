/*
 * Lists users for the invite screen in a RecyclerView, with one header row before them. The header
 * shows invite data from setBean and offers back, contacts and WeChat sharing. The rows show each
 * user's avatar, name, counts and a horizontal tag list. Positions are shifted by one: position 0
 * is the header, and position n binds the user at index n-1 of the base adapter's list. setBean
 * and setOnBackClickListener must be called before the header is bound and tapped, because the
 * header's actions read both fields.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.activity.Exchange.ContactActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Me.InviteFriendBean;
import com.obdario.wisdomstudy.listener.OnBackClickListener;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendAdapter extends BaseRecyclerViewAdapter<InviteFriendBean.DataBean.UsersBean> {
	private Context mContext;

	private OnBackClickListener onBackClickListener;

	/**
	 * Holds the header data; while it is null the header binds no text and attaches no click
	 * listeners.
	 */
	private InviteFriendBean.DataBean bean;
	/**
	 * Shared across rows: each row bind replaces this with a new tags adapter and refills tagList.
	 */
	FansAndFollowsTagsAdapter adapter;
	List<String> tagList = new ArrayList<>();

	/**
	 * 构造方法
	 *
	 * @param context context
	 */
	public InviteFriendAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public int getItemCount() {
		// One extra item for the header, so the header still shows when the list is empty; for
		// example, 3 users give a count of 4.
		return mList.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the header and type 1 a user row; onCreateViewHolder picks the layout from
		// this value.
		return position == 0 ? 0 : 1;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return viewType == 0
				? new HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.head_invitefriend, parent, false))
				: new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_invitefriend, parent, false));
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, final int position) {
		super.onBindViewHolder(holder, position);
		if (position == 0) {
			HeadViewHolder mViewHolder = (HeadViewHolder) holder;
			if (bean != null) {
				mViewHolder.code.setText(String.valueOf(bean.getInvite_code()));
				mViewHolder.empirical.setText(String.valueOf(bean.getBonus()));
				mViewHolder.num.setText(String.valueOf(bean.getCount()));

				mViewHolder.back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackClickListener.onBackClick();
					}
				});
				mViewHolder.phone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ContactActivity_.intent(mContext).start();
					}
				});
				mViewHolder.winxin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sharing runs only when the WeChat app is installed; otherwise an info
						// message asks the user to install it. Argument 0 sends to a chat session.
						if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
							mSVProgressHUD.showInfoWithStatus("请先安装微信");
						} else {
							wxShare(0);
						}
					}
				});
			}
		} else {
			ViewHolder mViewHolder = (ViewHolder) holder;
			// Subtracts one to skip the header, so position 1 binds list index 0.
			final InviteFriendBean.DataBean.UsersBean dataBean = mList.get(position - 1);
			if (!TextUtils.isEmpty(dataBean.getAvatar())) {
				Uri avauri = Uri.parse(dataBean.getAvatar());
				mViewHolder.avatar.setImageURI(avauri);
			} else {
				mViewHolder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
			}
			mViewHolder.name.setText(dataBean.getUsername());
			mViewHolder.fans_num.setText(dataBean.getFollower_count()+"人关注");
			mViewHolder.collect_num.setText(dataBean.getBook_count()+"本藏书");

			FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mContext);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			mViewHolder.tags.setLayoutManager(linearLayoutManager);

			// tagList is cleared and refilled with this user's tags before a new tags adapter is
			// built over it, so it holds only the tags of the most recently bound row.
			this.tagList.clear();
			this.tagList.addAll(dataBean.getTags());
			adapter = new FansAndFollowsTagsAdapter(mContext);
			adapter.setList(tagList);
			mViewHolder.tags.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			mViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The user id is sent as a String extra under owner_id.
					UserBRActivity_.intent(mContext).extra("owner_id", String.valueOf(dataBean.getId())).start();
				}
			});
		}
	}

	public void setBean(InviteFriendBean.DataBean bean) {
		this.bean = bean;
	}

	public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
		this.onBackClickListener = onBackClickListener;
	}


	public class HeadViewHolder extends BaseViewHolder {
		ImageView back;
		TextView code;
		TextView num;
		TextView empirical;
		LinearLayout phone;
		LinearLayout winxin;

		public HeadViewHolder(View view) {
			super(view);
			back = (ImageView) view.findViewById(R.id.activity_invitefriend_back);
			code = (TextView) view.findViewById(R.id.activity_invitefriend_code);
			num = (TextView) view.findViewById(R.id.activity_invitefriend_num);
			empirical = (TextView) view.findViewById(R.id.activity_invitefriend_empirical);
			phone = (LinearLayout) view.findViewById(R.id.activity_invitefriend_phone_ll);
			winxin = (LinearLayout) view.findViewById(R.id.activity_invitefriend_winxin_ll);
		}
	}

	public class ViewHolder extends BaseViewHolder {
		SimpleDraweeView avatar;
		TextView name;
		RecyclerView tags;
		TextView collect_num;
		TextView fans_num;

		public ViewHolder(View view) {
			super(view);
			avatar = (SimpleDraweeView) view.findViewById(R.id.item_invitefriend_avatar);
			name = (TextView) view.findViewById(R.id.item_invitefriend_name);
			tags = (RecyclerView) view.findViewById(R.id.item_invitefriend_tags);
			collect_num = (TextView) view.findViewById(R.id.item_invitefriend_collect_num);
			fans_num = (TextView) view.findViewById(R.id.item_invitefriend_fans_num);
		}
	}

	/**
	 * Builds a WeChat webpage message for a fixed URL, with the user's nickname in the title, the
	 * invite code in the description and a bundled logo as thumbnail, then sends it through the
	 * app-wide WeChat API. A share value of 0 targets a chat session and any other value the
	 * timeline. It reads bean and is only called from the header listener, which is only attached
	 * when bean is set.
	 */
	private void wxShare(int share) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.obdario.wisdomstudy&from=singlemessage&isappinstalled=1";
		Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_logo);
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = WisdomStudyApp_.getInstance().preferenceUtils.getNickName() + "诚邀您参观我的私人书房,一起交流读书想法!";
		msg.description = "邀请码：" + bean.getInvite_code();
		msg.thumbData = Util.bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = share == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		WisdomStudyApp.getInstance().iwxapi.sendReq(req);
	}

	/**
	 * The transaction id is the type followed by the current millisecond count, or the count alone
	 * when type is null, so requests made in different milliseconds get distinct ids.
	 */
	private String buildTransaction(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
