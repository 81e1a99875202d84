/*
 * Opens a search screen for one book store and connects it to the Android lifecycle. It reads the
 * store id and name from the launching intent, inflates the search layout, fills every view field
 * of the parent class and attaches the click handlers. Three parent tasks are delayed by half a
 * second on the UI thread. The order in onCreate matters: extras are read and afterInject runs
 * before the parent's onCreate, while view lookup and afterViews run only when setContentView
 * fires the notifier. A nested builder makes and starts the intent for this screen from a context,
 * a framework fragment or a support fragment.
 */
package com.obdario.wisdomstudy.activity.bookstore;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The intent builder below targets this subclass, not the parent. The parent's extra and view
 * fields are filled only when this class is the one started.
 */
public final class BookStoreSearchActivity_
    extends BookStoreSearchActivity
    implements HasViews, OnViewChangedListener
{

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Because of erasure, the unchecked cast does nothing here. If the caller asks for the
        // wrong view type, a ClassCastException is thrown where the caller assigns the result, not
        // inside this method.
        return (T) findViewById(id);
    }

    /**
     * The same key strings are written out as literals in injectExtras_ and in the builder
     * methods. Changing this constant alone would not change the key actually used.
     */
    public static final String BOOKSTORE_ID_EXTRA = "book_store_id";
    public static final String BS_NAME_EXTRA = "bs_name";
    /**
     * Each instance owns its own notifier. It holds the listener that init_ registers, and
     * setContentView fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so the parent's onCreate already sees
        // bookstore_id and bs_name.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored but still fires onViewChanged, because the
        // notifier belongs to this instance. As a result, views are bound and afterViews runs
        // before onCreate returns.
        setContentView(R.layout.activity_bookstore_search);
    }

    private void init_(Bundle savedInstanceState) {
        // This registers with whatever notifier is current, which is this instance's only because
        // onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // At this point the extras are set but every view field is still null.
        afterInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies. Calling any of them again looks up all fields
        // afresh, adds listeners again and reruns afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BookStoreSearchActivity_.IntentBuilder_ intent(Context context) {
        return new BookStoreSearchActivity_.IntentBuilder_(context);
    }

    public static BookStoreSearchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BookStoreSearchActivity_.IntentBuilder_(fragment);
    }

    public static BookStoreSearchActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BookStoreSearchActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Each field gets the view found under its id, or null if the layout lacks that id. The
     * listener blocks below check for null, so a missing button is skipped and nothing fails.
     */
    public void onViewChanged(HasViews hasViews) {
        public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
        rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
        rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
        rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
        leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
        search_et = ((EditText) hasViews.internalFindViewById(R.id.activity_bookstore_search_et));
        cancel = ((TextView) hasViews.internalFindViewById(R.id.activity_bookstore_search_cancel));
        filter_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_bookstore_search_filter_ll));
        feature_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_bookstore_search_filter_feature_ll));
        feature_tv = ((TextView) hasViews.internalFindViewById(R.id.activity_bookstore_search_filter_feature_tv));
        feature_pic = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.activity_bookstore_search_filter_feature_pic));
        hot_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_bookstore_search_filter_hot_ll));
        hot_tv = ((TextView) hasViews.internalFindViewById(R.id.activity_bookstore_search_filter_hot_tv));
        hot_pic = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.activity_bookstore_search_filter_hot_pic));
        new_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_bookstore_search_filter_new_ll));
        new_tv = ((TextView) hasViews.internalFindViewById(R.id.activity_bookstore_search_filter_new_tv));
        new_pic = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.activity_bookstore_search_filter_new_pic));
        feature_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_bookstore_search_filter_feature_rv));
        hot_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_bookstore_search_filter_hot_rv));
        new_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_bookstore_search_filter_new_rv));
        empty_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.public_data_empty));
        empty_tv = ((TextView) hasViews.internalFindViewById(R.id.public_data_empty_info));
        history_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_bookstore_search_history_ll));
        history_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_bookstore_search_history_rv));
        clear_tv = ((TextView) hasViews.internalFindViewById(R.id.activity_bookstore_search_history_clear));
        result_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_bookstore_search_result_ll));
        result_sr = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.activity_bookstore_search_result_sr));
        result_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_bookstore_search_result_rv));
        filter_iv = ((ImageView) hasViews.internalFindViewById(R.id.activity_bookstore_search_result_filter));
        filter_tv = ((TextView) hasViews.internalFindViewById(R.id.activity_bookstore_search_result_title));
        {
            // The back image, the left text and the right header views all send clicks to
            // publicOnClick. Each one is looked up again by id instead of through its field.
            View view = hasViews.internalFindViewById(R.id.public_back_img);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        publicOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.public_left_tv);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        publicOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.public_right_iv1);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        publicOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.public_right_iv2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        publicOnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.public_right_tv);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        publicOnClick(view);
                    }

                }
                );
            }
        }
        // The cancel, clear and filter views go to the activity's own onClick(View). The
        // outer-class qualifier is needed because a bare onClick inside the listener would call
        // the listener itself and recurse.
        if (cancel!= null) {
            cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookStoreSearchActivity_.this.onClick(view);
                }

            }
            );
        }
        if (clear_tv!= null) {
            clear_tv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookStoreSearchActivity_.this.onClick(view);
                }

            }
            );
        }
        if (filter_iv!= null) {
            filter_iv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookStoreSearchActivity_.this.onClick(view);
                }

            }
            );
        }
        // afterViews runs last, so it can rely on every field and listener set above.
        afterViews();
    }

    private void injectExtras_() {
        // getExtras gives null when the intent carries no extras, and then both fields keep their
        // current values. A key that is absent also leaves its field unchanged instead of setting
        // it to null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("book_store_id")) {
                bookstore_id = extras_.getString("book_store_id");
            }
            if (extras_.containsKey("bs_name")) {
                bs_name = extras_.getString("bs_name");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent is read again straight away. Keys it provides overwrite the fields; keys it
        // lacks keep the values from the earlier intent.
        injectExtras_();
    }

    @Override
    public void showCouponDialog(final String value) {
        // The parent method runs on the UI thread about 500 ms later, while this call returns at
        // once. The value is final so the delayed task can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BookStoreSearchActivity_.super.showCouponDialog(value);
            }

        }
        , 500L);
    }

    @Override
    void SearchBookStoreBookTask() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BookStoreSearchActivity_.super.SearchBookStoreBookTask();
            }

        }
        , 500L);
    }

    @Override
    void SearchBookStoreRecommendBookTask() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BookStoreSearchActivity_.super.SearchBookStoreRecommendBookTask();
            }

        }
        , 500L);
    }

    /**
     * The builder collects extras into an intent for this class. It remembers which kind of
     * fragment, if any, it came from, because that decides how the screen is started.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BookStoreSearchActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BookStoreSearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BookStoreSearchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BookStoreSearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The launch path is chosen in this order: support fragment, framework fragment, Activity
         * context, any other context. For example, a builder made from a non-Activity context ends
         * in context.startActivity, so requestCode is dropped. lastOptions is passed only on API
         * 16 or newer, and never on the support-fragment path.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The returned starter wraps the context so callers can chain further steps after the
            // launch.
            return new PostActivityStarter(context);
        }

        /**
         * This writes the same key that injectExtras_ reads into bookstore_id.
         */
        public BookStoreSearchActivity_.IntentBuilder_ bookstore_id(String bookstore_id) {
            return super.extra("book_store_id", bookstore_id);
        }

        /**
         * This writes the key that injectExtras_ reads into bs_name.
         */
        public BookStoreSearchActivity_.IntentBuilder_ bs_name(String bs_name) {
            return super.extra("bs_name", bs_name);
        }

    }

}
