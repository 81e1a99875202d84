/*
 * Builds the book detail screen on top of BookDetailActivity: it reads the book id, report id and
 * type from the launching intent, binds the layout's views to the parent's fields, and routes
 * every click to a parent handler. In onCreate, extras are injected and afterInject runs before
 * super.onCreate. Any later setContentView call notifies the registered listener, which is this
 * activity's onViewChanged. That method looks up the views, attaches click listeners, and then
 * runs afterViews. The nested IntentBuilder_ writes extras under the same three keys that
 * injectExtras_ reads, so a launch built with it fills those fields on arrival.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.view.MyScrollview;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookDetailActivity_
    extends BookDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The cast is unchecked, so a view of the wrong type for an id only fails later, at the cast
     * in onViewChanged, with a ClassCastException.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Extra keys shared by IntentBuilder_ and injectExtras_; changing one without the other stops
     * the value from reaching the field.
     */
    public final static String BOOK_ID_EXTRA = "book_id";
    public final static String REPORT_ID_EXTRA = "report_id";
    public final static String TYPE_EXTRA = "type";
    /**
     * Notifier owned by this activity; onViewChanged is registered with it in init_ and it is
     * fired from every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current before init_ is what causes the
        // registerOnViewChangedListener call in init_ to attach this activity to
        // onViewChangedNotifier_ rather than to whatever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Extras and afterInject are already applied here, so the parent's onCreate can read
        // book_id, report_id and type.
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so later registrations elsewhere do not land on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view fires onViewChanged, which binds the views, so view fields stay
        // null until this line runs.
        setContentView(R.layout.activity_new_bookdetail);
    }

    /**
     * Must run while onViewChangedNotifier_ is the current notifier; afterInject runs only after
     * all three extras have been copied into fields.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        afterInject();
    }

    /**
     * Each setContentView overload calls the parent first so the new hierarchy exists before
     * listeners look views up in it.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * Entry points for launching this screen; the Fragment variants let startForResult deliver the
     * result to that fragment instead of its activity.
     */
    public static BookDetailActivity_.IntentBuilder_ intent(Context context) {
        return new BookDetailActivity_.IntentBuilder_(context);
    }

    public static BookDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BookDetailActivity_.IntentBuilder_(fragment);
    }

    public static BookDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BookDetailActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Called once per setContentView; it re-binds every field and re-attaches every listener
     * against the current hierarchy, then ends with afterViews.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
        rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
        rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
        rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
        leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
        myScrollview = ((MyScrollview) hasViews.internalFindViewById(R.id.acitivty_bookdetail_myscrollview));
        public_title = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_title));
        public_title_normal = ((RelativeLayout) hasViews.internalFindViewById(R.id.acitivty_bookdetail_public_bg_fornormal));
        error = ((TextView) hasViews.internalFindViewById(R.id.acitivty_bookdetail_error));
        bookimg = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.acitivty_bookdetail_bookimg));
        bookname = ((TextView) hasViews.internalFindViewById(R.id.acitivty_bookdetail_bookname));
        bookauthor = ((TextView) hasViews.internalFindViewById(R.id.acitivty_bookdetail_bookauthorvalue));
        bookpressvalue = ((TextView) hasViews.internalFindViewById(R.id.acitivty_bookdetail_bookpressvalue));
        bookpresstimevalue = ((TextView) hasViews.internalFindViewById(R.id.acitivty_bookdetail_bookpresstimevalue));
        bookgrade = ((TextView) hasViews.internalFindViewById(R.id.acitivty_bookdetail_bookgrade));
        goodrb = ((RatingBar) hasViews.internalFindViewById(R.id.acitivty_bookdetail_goodrb));
        personnum = ((TextView) hasViews.internalFindViewById(R.id.acitivty_bookdetail_bookgrade_personnum));
        app_bookgrade = ((TextView) hasViews.internalFindViewById(R.id.acitivty_bookdetail_app_bookgrade));
        app_goodrb = ((RatingBar) hasViews.internalFindViewById(R.id.acitivty_bookdetail_app_goodrb));
        app_personnum = ((TextView) hasViews.internalFindViewById(R.id.acitivty_bookdetail_app_bookgrade_personnum));
        borrow_num = ((TextView) hasViews.internalFindViewById(R.id.borrow_num));
        borrow_num_unit = ((TextView) hasViews.internalFindViewById(R.id.borrow_num_unit));
        readtogether_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_new_bookdetail_readtogether));
        readtogether_tv = ((TextView) hasViews.internalFindViewById(R.id.acitivty_bookdetail_readtogether));
        readtogether_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.acitivty_bookdetail_readtogether_rv));
        otherbook_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_bookdetail_otherbook_ll));
        otherbook_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_bookdetail_otherbook));
        review_et = ((EditText) hasViews.internalFindViewById(R.id.activity_bookdetail_review_et));
        mask = hasViews.internalFindViewById(R.id.activity_bookdetail_mask);
        write_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_bookdetail_write_ll));
        input_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_bookdetail_input_ll));
        score_book = ((TextView) hasViews.internalFindViewById(R.id.score_book));
        star_book = ((SimpleRatingBar) hasViews.internalFindViewById(R.id.star_book));
        bookStore_rl = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_new_bookdeatil_bookstore_rl));
        bookStoreName = ((TextView) hasViews.internalFindViewById(R.id.name_bookstore));
        bookStoreInfo = ((TextView) hasViews.internalFindViewById(R.id.intro_bookstore));
        bookStoreAddress = ((TextView) hasViews.internalFindViewById(R.id.address_bookstore));
        nearby = ((TextView) hasViews.internalFindViewById(R.id.count_nearby_bookstore));
        distance = ((TextView) hasViews.internalFindViewById(R.id.distance_bookstore));
        bookstoreImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.bookstore_pic));
        bookstoreTag = ((RecyclerView) hasViews.internalFindViewById(R.id.tag_grid_bookstore));
        bookstorePic = ((RecyclerView) hasViews.internalFindViewById(R.id.image_grid_bookstore));
        comment = ((RecyclerView) hasViews.internalFindViewById(R.id.acitivty_bookdetail_comment_recyclerview));
        nodate = ((TextView) hasViews.internalFindViewById(R.id.acitivty_bookdetail_comment_nodate));
        comment_more = ((TextView) hasViews.internalFindViewById(R.id.acitivty_bookdetail_writegrade));
        intro = ((TextView) hasViews.internalFindViewById(R.id.activity_bookdetail_intro));
        bookstore = ((TextView) hasViews.internalFindViewById(R.id.activity_bookdetail_borrow_bookstore));
        readtogether = ((TextView) hasViews.internalFindViewById(R.id.activity_bookdetail_readtogether));
        authorbook = ((TextView) hasViews.internalFindViewById(R.id.activity_bookdetail_author_book));
        // These views are held only as locals because they are needed just to attach a click
        // handler, not later in the activity.
        View view_acitivty_bookdetail_back_img = hasViews.internalFindViewById(R.id.acitivty_bookdetail_back_img);
        View view_acitivty_bookdetail_back_img_fornormal = hasViews.internalFindViewById(R.id.acitivty_bookdetail_back_img_fornormal);
        View view_acitivty_bookdetail_right_iv1 = hasViews.internalFindViewById(R.id.acitivty_bookdetail_right_iv1);
        View view_acitivty_bookdetail_right_iv1_fornormal = hasViews.internalFindViewById(R.id.acitivty_bookdetail_right_iv1_fornormal);
        View view_acitivty_bookdetail_doubanll = hasViews.internalFindViewById(R.id.acitivty_bookdetail_doubanll);
        View view_acitivty_bookdetail_appll = hasViews.internalFindViewById(R.id.acitivty_bookdetail_appll);
        View view_activity_bookdetail_review_comment_cancel = hasViews.internalFindViewById(R.id.activity_bookdetail_review_comment_cancel);
        View view_activity_bookdetail_review_comment = hasViews.internalFindViewById(R.id.activity_bookdetail_review_comment);
        View view_bookstore_rl = hasViews.internalFindViewById(R.id.bookstore_rl);
        // Each null check lets a layout that lacks an id skip that listener instead of throwing;
        // the field then stays null for the parent code.
        if (backImageView!= null) {
            backImageView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        if (leftTextView!= null) {
            leftTextView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView1 != null) {
            rightImageView1 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.publicOnClick(view);
                }

            });
            rightImageView1 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        if (rightImageView2!= null) {
            rightImageView2 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.publicOnClick(view);
                }

            });
        }
        if (rightTextView!= null) {
            rightTextView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.publicOnClick(view);
                }

            });
        }
        // Both back buttons, the normal one and the one shown over the image header, lead to
        // backAction, so either header variant can close the screen.
        if (view_acitivty_bookdetail_back_img!= null) {
            view_acitivty_bookdetail_back_img.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.backAction();
                }

            });
        }
        if (view_acitivty_bookdetail_back_img_fornormal!= null) {
            view_acitivty_bookdetail_back_img_fornormal.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.backAction();
                }

            });
        }
        if (view_acitivty_bookdetail_right_iv1 != null) {
            view_acitivty_bookdetail_right_iv1 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        if (view_acitivty_bookdetail_right_iv1_fornormal!= null) {
            view_acitivty_bookdetail_right_iv1_fornormal .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.doSomethingOnClick(view);
                }

            });
        }
        // The four section labels share tagClick, which receives the clicked view and so has to
        // tell the sections apart by that view.
        if (authorbook!= null) {
            authorbook.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.tagClick(view);
                }

            });
        }
        if (readtogether!= null) {
            readtogether.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.tagClick(view);
                }

            });
        }
        if (bookstore!= null) {
            bookstore.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.tagClick(view);
                }

            });
        }
        if (intro!= null) {
            intro.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.tagClick(view);
                }

            });
        }
        if (error!= null) {
            error.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.erronAction();
                }

            });
        }
        // Both rating rows, the external one and the in-app one, open the same gradeAction.
        if (view_acitivty_bookdetail_doubanll!= null) {
            view_acitivty_bookdetail_doubanll.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.gradeAction();
                }

            });
        }
        if (view_acitivty_bookdetail_appll!= null) {
            view_acitivty_bookdetail_appll.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.gradeAction();
                }

            });
        }
        if (comment_more!= null) {
            comment_more.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.writegrade();
                }

            });
        }
        if (write_ll!= null) {
            write_ll.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.showInput();
                }

            });
        }
        // The cancel button and the mask behind the input area both close the review input through
        // hideInput.
        if (view_activity_bookdetail_review_comment_cancel!= null) {
            view_activity_bookdetail_review_comment_cancel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.hideInput();
                }

            });
        }
        if (mask!= null) {
            mask.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.hideInput();
                }

            });
        }
        if (view_activity_bookdetail_review_comment!= null) {
            view_activity_bookdetail_review_comment.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.writeCommentClick();
                }

            });
        }
        if (view_bookstore_rl!= null) {
            view_bookstore_rl.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BookDetailActivity_.this.bookstoreClick();
                }

            });
        }
        // Runs last so afterViews sees every view bound and every click listener in place.
        afterViews();
    }

    /**
     * Each field is overwritten only when its key is present; missing keys leave the field's
     * current value, and a null bundle changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(BOOK_ID_EXTRA)) {
                book_id = extras_.getInt(BOOK_ID_EXTRA);
            }
            if (extras_.containsKey(REPORT_ID_EXTRA)) {
                report_id = extras_.getString(REPORT_ID_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getInt(TYPE_EXTRA);
            }
        }
    }

    /**
     * Re-reading extras here means a replacement intent passed to setIntent updates book_id,
     * report_id and type as well.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 triggers onResult; results for any other request code are ignored
        // after the parent has seen them.
        switch (requestCode) {
            case  100 :
                onResult();
                break;
            default:
                break;
        }
    }

    /**
     * Defers the parent's dialog by 500 ms and runs it on the UI thread, so callers on any thread
     * can use it and the dialog appears after that delay.
     */
    @Override
    public void showCouponDialog(final String value) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BookDetailActivity_.super.showCouponDialog(value);
            }

        }
        , 500L);
    }

    /**
     * Builder for the launch intent; the fragment fields record where the launch came from so
     * startForResult can pick the right starter.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BookDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BookDetailActivity_.class);
        }

        /**
         * The context comes from fragment.getActivity(), so the fragment must already be attached
         * when the builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BookDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BookDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, then an Activity context; only
         * those three paths can return a result. A plain non-Activity context just starts the
         * screen and no result comes back. Launch options are passed only where the API level
         * allows it (JELLY_BEAN and later) or through ActivityCompat.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored under BOOK_ID_EXTRA, which injectExtras_ reads back with getInt, so the int type
         * must match on both sides.
         */
        public BookDetailActivity_.IntentBuilder_ book_id(int book_id) {
            return super.extra(BOOK_ID_EXTRA, book_id);
        }

        public BookDetailActivity_.IntentBuilder_ report_id(String report_id) {
            return super.extra(REPORT_ID_EXTRA, report_id);
        }

        public BookDetailActivity_.IntentBuilder_ type(int type) {
            return super.extra(TYPE_EXTRA, type);
        }

    }

}
