/*
 * Highlights the first #topic# in a post's text in blue and makes a tap on it open the topic
 * detail screen. getWeiBoContent builds the span and a list of hit sections, which the TextView's
 * touch listener shares through its closure. The listener tracks one pointer from down to up. It
 * counts a tap only if the touch began on a section and stayed within the touch slop.
 */
package com.obdario.wisdomstudy.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.topic.TopicDetailActivity_;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理微博的正文，给话题文本等高光和点击事件。
 *
 */
public class WeiBoContentTextUtil {
	private static final String TAG = "WeiBoContentTextUtil";
	
	/**
	 * A topic is a pair of # enclosing one or more printable or CJK ideograph characters other
	 * than #, so in "a #math# b" the match is "#math#".
	 */
	private static final String TOPIC = "#[\\p{Print}\\p{InCJKUnifiedIdeographs}&&[^#]]+#";
	private static final String ALL = "("+TOPIC+")";
	
	/**
	 * 修饰微博正文内容，比如给话题高光等效果，并添加点击行为。
	 */
	public static SpannableStringBuilder getWeiBoContent(String source, final Context context, final TextView textView,final int topic_id) {
		final ArrayList<Section> sections = new ArrayList<Section>();
		final SpannableStringBuilder sb = new SpannableStringBuilder(source);
		Pattern pattern = Pattern.compile(ALL);
		Matcher matcher = pattern.matcher(sb);
		// 找第一个话题，并高亮
		if (matcher.find()) {
			String group = matcher.group(1);
			if (group != null) {
				int start = matcher.start(1);
				int end = start + group.length();
				sections.add(new Section(start, end, Section.TOPIC, group));
				ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_blue));
				sb.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}
		final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
		textView.setOnTouchListener(new View.OnTouchListener() {
			Section downSection = null;
			int id;
			int downX;
			int downY;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = MotionEventCompat.getActionMasked(event);
				Layout layout = textView.getLayout();
				if (layout == null) {
					Log.d(TAG, "layout is null");
					return false;
				}
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					final int  actionIndex = event.getActionIndex();
					id = event.getPointerId(actionIndex);
					downX = (int) event.getX(actionIndex);
					downY = (int) event.getY(actionIndex);
					Log.d(TAG, "ACTION_down,x:" + event.getX() + ",y:" + event.getY());
					// Maps the touch to a character offset; scrollY is added so that a scrolled
					// TextView still resolves the right line.
					int line = layout.getLineForVertical(textView.getScrollY() + (int) event.getY());
					int index = layout.getOffsetForHorizontal(line, (int) event.getX());
					int lastRight = (int) layout.getLineRight(line);
					Log.d(TAG,"lastRight:" + lastRight);
					// A touch to the right of where the line's text ends would still map to the
					// line's last offset, so it is rejected here.
					if (lastRight < event.getX()) {
						return false;
					} else {
						 Log.d(TAG," index:" + index + ",sections:"
						 + sections.size());
						for (Section section : sections) {
							// Offsets from start through end inclusive count as hits. Consuming
							// the down and blocking parent interception keep the following MOVE
							// and UP events in this listener.
							if (index >= section.start
									&& index <= section.end) {
								downSection = section;
								textView.setText(sb);
								textView.getParent().requestDisallowInterceptTouchEvent(true);
								Log.d(TAG, "downSection"
										+ downSection.toString());
								return true;
							}
						}
					}
					return false;
				case MotionEvent.ACTION_MOVE:
					final int  indexMove = event.findPointerIndex(id);
					int xMove = (int) event.getX(indexMove);
					int yMove = (int) event.getY(indexMove);
					Log.d(TAG, "ACTION_MOVE,x:" + xMove + ",y:" + yMove);
					// Example: with a slop of 8, a down at (100,50) and a move to (105,54) stay
					// inside it on both axes, so the gesture may still be a tap.
					if (Math.abs(xMove - downX) < slop&&Math.abs(yMove - downY) < slop) {
						if(downSection==null){
							Log.d(TAG, "downSection is null");
							textView.getParent().requestDisallowInterceptTouchEvent(false);
							return false;
						}
						break;
					}else{
						// Past the slop the tap is dropped and the parent may intercept again.
						// With no break here, control falls through into the UP handling below,
						// which then returns false.
						downSection = null;
						textView.getParent().requestDisallowInterceptTouchEvent(false);
					}
				case MotionEvent.ACTION_CANCEL:
					Log.d(TAG, "ACTION_CANCEL");
				case MotionEvent.ACTION_UP:
					// UP and CANCEL share this path: the text is set again, and the topic screen
					// opens only if a section was hit and the pointer ended within the slop of the
					// down point.
					final int  indexUp = event.findPointerIndex(id);
					textView.setText(sb);
					int xUp = (int) event.getX(indexUp);
					int yUp = (int) event.getY(indexUp);
					Log.d(TAG, "ACTION_UP,x:" + xUp + ",y:" + yUp);
					if (Math.abs(xUp - downX) < slop&&Math.abs(yUp - downY) < slop) {
						if(downSection==null){
							return false;
						}
						// Opens the topic id passed in by the caller, not the matched topic text.
						TopicDetailActivity_.intent(context).topic_id(String.valueOf(topic_id)).start();
						downSection = null;
						break;
					}else{
						Log.d(TAG, "false");
						downSection = null;
						return false;
					}
				}
				Log.d(TAG, "true");
				return true;
			}
		});
		return sb;
	}

	private static class Section {

		static final int TOPIC = 1;
		private int start;
		private int end;
		private int type;
		private String name;

		Section(int start, int end, int type, String n) {
			this.start = start;
			this.end = end;
			this.type = type;
			this.name = n;
		}

		@Override
		public String toString() {
			return "start:" + start + ",end:" + end;
		}
	}
}
