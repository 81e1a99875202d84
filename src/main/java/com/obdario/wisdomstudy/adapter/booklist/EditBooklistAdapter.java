/*
 * Drives an editable book-list screen: a header with title and description fields, then one row
 * per BookParentBean with cover, name and recommendation. The header text lives in the adapter's
 * title and description fields. setHeadBean seeds them and setHeadDate shows them. Text watchers
 * keep them current and forward each edit to OnTitleClick and OnDesClick, and getreturnTitle and
 * getreturnDescription read them back. Tapping a row's recommendation hands the position, book and
 * id to OnItemClickListener. setHeadBean must run before the header is bound for the seeded text
 * to appear.
 */
package com.obdario.wisdomstudy.adapter.booklist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.List;

public class EditBooklistAdapter extends RecyclerUniversalAdapter<BookParentBean> {
    protected OnTitleClick titleClick;
    protected OnDesClick desClick;

    public interface OnItemClickListener {
        void onItemClick(int position, BookParentBean bean, String id);
    }

    public interface OnTitleClick {  //标题输入变化时触发
        void titleChange(String title);
    }

    public interface OnDesClick {  //描述输入变化时触发
        void desChange(String title);
    }

    /**
     * These point at the fields of the header bound most recently; the watchers read from them.
     */
    EditText title_et, description_et;
    String title, description;
    /**
     * Kept so the previous watchers can be detached before the header is bound again.
     */
    private TextWatcher titleWatcher, descriptionWatcher;
    OnItemClickListener onItemClickListener;

    public EditBooklistAdapter(Context context, List<BookParentBean> list, int layoutId,
                               OnItemClickListener onItemClickListener, OnTitleClick titleclick, OnDesClick desclick) {
        super(context, list, layoutId);
        this.onItemClickListener = onItemClickListener;
        this.titleClick=titleclick;
        this.desClick=desclick;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setDate(RecycleViewHolder holder, final BookParentBean booksBean, final int position) {
        SimpleDraweeView bookimg = (SimpleDraweeView) holder.getView(R.id.item_edit_booklist_book_img);
        bookimg.setImageURI(booksBean.getImg());
        holder.setText(R.id.item_edit_booklist_book_name, booksBean.getTitle());
        TextView intro = (TextView) holder.getView(R.id.item_edit_booklist_book_intro);
        //判断是否有推荐语 没有的话显示提示
        if (intro.getTag(R.id.item_edit_booklist_book_intro) == null) {
            intro.setTag(R.id.item_edit_booklist_book_intro, intro.getTextColors());
        }
        if (TextUtils.isEmpty(booksBean.getDescription())) {
            intro.setText("点击添加您的推荐语，不限字数哦");
            intro.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            intro.setText(booksBean.getDescription());
            // Restores the cached original colors rather than setting a fixed color.
            intro.setTextColor((ColorStateList) intro.getTag(R.id.item_edit_booklist_book_intro));
        }
        intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is sent as the string form of the book id.
                onItemClickListener.onItemClick(position, booksBean, String.valueOf(booksBean.getId()));
            }
        });
    }


    @Override
    public void setHeadDate(View v, final int position) {
        title_et = (EditText) v.findViewById(R.id.head_booklist_editbooklist_title);
        description_et = (EditText) v.findViewById(R.id.head_booklist_editbooklist_description);
        // Old watchers are removed before setText. Otherwise rebinding would stack duplicate
        // watchers, and the seeded text would fire a change callback.
        if (titleWatcher != null) {
            title_et.removeTextChangedListener(titleWatcher);
        }
        if (descriptionWatcher != null) {
            description_et.removeTextChangedListener(descriptionWatcher);
        }
        // A null title or description shows as an empty field.
        title_et.setText(title);
        description_et.setText(description);
        // Added only after the text is set, so seeding the fields does not call titleChange or
        // desChange.
        title_et.addTextChangedListener(titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the field, updates the stored title and forwards
                // the full current text.
                title = title_et.getText().toString();
                titleClick.titleChange(title);
            }
        });
        description_et.addTextChangedListener(descriptionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                description = description_et.getText().toString();
                desClick.desChange(description);
            }
        });
    }

    public String getreturnTitle() {
        return title;
    }

    public String getreturnDescription() {
        return description;
    }

    /**
     * Only stores the values; they reach the fields the next time the header is bound.
     */
    public void setHeadBean(String title, String description) {
        this.title = title;
        this.description = description;
    }

    @Override
    public void setFootDate(View v, int position) {

    }
}
