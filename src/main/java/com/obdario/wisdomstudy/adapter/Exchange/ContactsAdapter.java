/*
 * Backs a sticky-header, letter-indexed contact list. Each contact gets a sort key from
 * converterToFirstSpell, and the key's first character does two jobs: it groups rows under a
 * header (getHeaderId, getHeaderView) and maps rows to the sections list that init builds for
 * fast-scroll (getSectionForPosition, getPositionForSection). getView binds each row's name,
 * avatar and joined phone numbers, plus an action button whose look and click depend on the
 * contact's follow state: invite by SMS, follow through the server, or a disabled followed label.
 * The contacts array and the sections list are shared state, so init or replaceAllList must run
 * whenever the array changes.
 */
package com.obdario.wisdomstudy.adapter.Exchange;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Exchange.ContactData;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ContactsAdapter extends BaseAdapter
        implements StickyListHeadersAdapter, SectionIndexer{
	/**
	 * Rows in display order. Headers group consecutive rows with equal header ids, so contacts
	 * sharing a first letter should sit next to each other.
	 */
	private ContactData[] contactDatas;
	/**
	 * Distinct first characters in order of first appearance in contactDatas: uppercase A–Z, plus
	 * a single "#" for everything else. An index into this list is the section number.
	 */
	private ArrayList<String> sections;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Inserted into the invite SMS text and read only when the invite button is tapped, so it can
	 * be set after rows are bound.
	 */
	private String invite_code;
	/**
	 * Shows the server's message after a follow request, as success or info depending on the
	 * result code.
	 */
	SVProgressHUD mSvProgressHUD;
	public ContactsAdapter(Context context, ContactData[] contactDatas) {
		mContext = context;
		mSvProgressHUD = new SVProgressHUD(mContext);
		inflater = LayoutInflater.from(context);
		this.init(contactDatas);
	}

	public void setInvite_code(String s){
		invite_code = s;
	}
	/**
	 * Replaces the data and rebuilds sections from scratch, without notifying the list;
	 * replaceAllList adds the notify. For names "bob", "Amy" and "42", sections become ["B", "A",
	 * "#"], which follows data order rather than the alphabet.
	 */
	public void init(ContactData[] data) {
		contactDatas = data;
		sections = new ArrayList<String>();
		for (ContactData s: contactDatas) {
			String sortStr = converterToFirstSpell(s.getPyContactName()).substring(0, 1);
			// A non-letter key always lands in the one "#" section, and the contains check keeps
			// it from being added twice.
			if (!sections.contains("#") && !checkIndex(sortStr.charAt(0))){
				sections.add("#");
			} else if (checkIndex(sortStr.charAt(0))){
				char index = sortStr.charAt(0);

				// Folds a lowercase letter to its uppercase code, e.g. 'b' (98) to 'B' (66), so
				// "b" and "B" never form two sections.
				if (sortStr.charAt(0) >= 'a' && sortStr.charAt(0) <= 'z'){
					index = (char) ( (int)sortStr.charAt(0) - 32);
				}
				if (!sections.contains(index+""))
					sections.add(index+"");
			}


		}
	}

	/**
	 * Builds an uppercase initials key. A name whose trimmed first character is not an ASCII
	 * letter maps to "#". Otherwise, each character above code 128 becomes the first letter of its
	 * toneless pinyin, ASCII lowercase is uppercased, and anything else is kept. For example,
	 * "ab张" gives "AB" + "Z" = "ABZ". Callers use only the first character.
	 */
	public String converterToFirstSpell(String chines){
		String pinyinName = "";
		char first = chines.trim().charAt(0);
		{
			if (!checkIndex(first)){
				// 不以A-Za-z开头的归入#
				pinyinName = "#";

			} else {
				char[] nameChar = chines.toCharArray();
				HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
				defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
				defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
				for (int i = 0; i < nameChar.length; i++) {
					// A character above 128 adds nothing when the library returns null for it (no
					// reading). When there are several readings, only the first is used.
					if (nameChar[i] > 128) {
						try {
							if (PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat) != null) {
								pinyinName += PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0].charAt(0);
							}
						} catch (BadHanyuPinyinOutputFormatCombination e) {
							e.printStackTrace();
						}
					} else {
						if (nameChar[i] >= 'a' && nameChar[i] <= 'z'){
							pinyinName += (char)(nameChar[i]-32);
						} else
							pinyinName += nameChar[i];
					}

				}
			}
		}
		return pinyinName;
	}

	/**
	 * True only for ASCII A–Z and a–z; full-width or accented letters count as non-letters and end
	 * up under "#".
	 */
	public boolean checkIndex(char str){
		return ((str >= 'A' && str <= 'Z') || (str >= 'a' && str <= 'z'))?true:false;
	}
	@Override
	public int getCount() {
		return contactDatas.length;
	}
	@Override
	public ContactData getItem(int position) {
		return contactDatas[position];
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Reuses row views through ViewHolder, so each follow state below rewrites the text, enabled
	 * state, color and background that a previous row may have left behind.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_layout, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.list_item_name);
			holder.attention = (TextView) convertView.findViewById(R.id.list_item_attention);
			holder.phone = (TextView) convertView.findViewById(R.id.list_item_phone);
			holder.head = (SimpleDraweeView) convertView.findViewById(R.id.list_item_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(contactDatas[position].getContactName());

		if (!TextUtils.isEmpty(contactDatas[position].getAvatar())) {
			Uri avauri = Uri.parse(contactDatas[position].getAvatar());
			holder.head.setImageURI(avauri);

			holder.head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Ids are compared as strings. Tapping your own avatar opens your own
					// bookrack; tapping anyone else's opens theirs, passing their id as owner_id.
					if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(
							String.valueOf(contactDatas[position].getUserId()))) {
						UserBRActivity_
								.intent(mContext)
								.extra("owner_id",
										String.valueOf(contactDatas[position].getUserId()))
								.start();
					} else {
						MyBRActivity_.intent(mContext).start();
					}
				}
			});
		} else {
			holder.head.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
			holder.head.setOnClickListener(null);
		}
		// Follow state -1 means the contact is not registered and gets an invite button; 0 means
		// registered but not followed; 1 means already followed.
		if (contactDatas[position].getEach_other_follow() == -1) {
			holder.attention.setText("邀请注册");
			holder.attention.setEnabled(true);
			holder.attention.setTextColor(mContext.getResources().getColor(R.color.normal_toptv));
			holder.attention.setBackgroundResource(R.drawable.selector_list_item_attention);
			holder.attention.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only the first stored number receives the invite; for a contact with no
					// numbers, the tap does nothing.
					if (contactDatas[position].getContactPhones().size()>0){
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+
								contactDatas[position].getContactPhones().get(0).getNumber()));
						intent.putExtra("sms_body","小伙伴快来一起注册使用智慧书房吧(邀请码:"
								+invite_code+")，下载地址：http://a.app.qq.com/o/simple.jsp?pkgname=com.obdario.wisdomstudy&from=singlemessage&isappinstalled=1");
						mContext.startActivity(intent);
					}
				}
			});
		} else if (contactDatas[position].getEach_other_follow() == 0) {
			holder.attention.setText("关注");
			holder.attention.setEnabled(true);
			holder.attention.setTextColor(mContext.getResources().getColor(R.color.normal_toptv));
			holder.attention.setBackgroundResource(R.drawable.selector_list_item_attention);
			holder.attention.setOnClickListener(new View.OnClickListener() {
				private TextView tv = holder.attention;
				@Override
				public void onClick(View v) {

					SelfUseHttp.FollowOther(contactDatas[position].getUserId(), BaseBean.class, new NovateHttp.HttpResultListener() {
						@Override
						public <T> void httpResult(T t) {
							BaseBean demo = (BaseBean) t;
							// Only code 200 switches the button to the disabled "followed" look
							// and marks the contact followed, so every later bind (of whichever
							// row now holds tv, too) shows it. Any other code just shows the
							// server message.
							if (demo.getCode() == 200) {
								mSvProgressHUD.showSuccessWithStatus(demo.getMsg());
								tv.setText("已关注");
								tv.setEnabled(false);
								tv.setTextColor(mContext.getResources().getColor(R.color.textGray));
								tv.setBackgroundColor(mContext.getResources().getColor(R.color.normal_toptv));
								contactDatas[position].setEach_other_follow(1);
								notifyDataSetChanged();
							}else {
								mSvProgressHUD.showInfoWithStatus(demo.getMsg());
							}
						}
					});
				}
			});
		} else if (contactDatas[position].getEach_other_follow() == 1) {
			holder.attention.setText("已关注");
			// Disabled, so the view delivers no clicks even if a listener from an earlier binding
			// is still attached.
			holder.attention.setEnabled(false);
			holder.attention.setTextColor(mContext.getResources().getColor(R.color.textGray));
			holder.attention.setBackgroundColor(mContext.getResources().getColor(R.color.normal_toptv));
		}
		holder.phone.setVisibility(View.VISIBLE);
		StringBuilder stringBuilder = new StringBuilder();
		int size = contactDatas[position].getContactPhones().size();
		// Joins numbers with commas, none before the first: ["123", "456"] gives "123,456", and no
		// numbers give an empty line.
		for (int i = 0; i< size; i++){
			if (i ==0 || i == size){

			}else
				stringBuilder.append(",");
			stringBuilder.append(contactDatas[position].getContactPhones().get(i).getNumber());
		}

		holder.phone.setText(stringBuilder.toString());
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.list_header, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.header_textview);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Header text is the first character of the sort key, e.g. "A" or "#", the same string
		// used as the section name.
		String headerText = "" + converterToFirstSpell(contactDatas[position].getPyContactName()).substring(0, 1).charAt(0);
		holder.text.setText(headerText);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Returns that character's code, e.g. 'A' gives 65 and '#' gives 35, so every row sharing
		// a first character shares one header.
		return converterToFirstSpell(contactDatas[position].getPyContactName()).substring(0, 1).charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Clamps an out-of-range section to the nearest end, then returns the first row whose key
		// starts with that section's character, or 0 if none does.
		if (section >= sections.size()){
			section = sections.size() - 1;
		}else if (section < 0){
			section = 0;
		}
		int position = 0;
		char c = sections.get(section).charAt(0);
		for (int i = 0; i < contactDatas.length; i++) {
			if (c == converterToFirstSpell(contactDatas[i].getPyContactName()).substring(0, 1).charAt(0)) {
				position = i;
				break;
			}
		}
		return position;
	}
	@Override
	public int getSectionForPosition(int position) {
		// Clamps the position in the same way. indexOf returns the section whose name equals the
		// row's first key character, or -1 if there is none.
		if (position >= contactDatas.length){
			position  = contactDatas.length - 1;
		} else if (position < 0){
			position = 0;
		}
		return sections.indexOf(""+converterToFirstSpell(contactDatas[position].getPyContactName()).substring(0, 1).charAt(0));
	}

	@Override
	public String[] getSections() {
		return sections.toArray(new String[sections.size()]);
	}
	public int getSectionsCount(){
		return sections.size();
	}

	class HeaderViewHolder {
		TextView text;
	}
	class ViewHolder {
		TextView text;
		TextView attention;
		TextView phone;
		SimpleDraweeView head;
	}

	/**
	 * Empties data and sections but does not notify the list; callers must call
	 * notifyDataSetChanged themselves or use replaceAllList instead.
	 */
	public void clearAll() {
		contactDatas = new ContactData[0];
		sections.clear();
	}

	/**
	 * Rebuilds sections for the new array before notifying, so header and index lookups during the
	 * redraw see matching data.
	 */
	public void replaceAllList(ContactData[] list1) {
		init(list1);
		notifyDataSetChanged();
	}
}
