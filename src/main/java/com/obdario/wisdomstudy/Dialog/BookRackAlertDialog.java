/*
 * Builds a family of custom dialogs from one configurable Builder. Callers set text, data lists
 * and callback listeners on the builder, then call one of its create methods. Each create method
 * inflates its own layout into a new BookRackAlertDialog with the dialognew style and wires that
 * layout's buttons. Builder fields are shared state read by every create method, so one builder
 * can produce several dialogs, and values set for one dialog carry over to the next. A button
 * handler is attached only when the matching listener is non-null at create time, but the
 * anonymous handlers read the builder field again when clicked. No create method shows the dialog;
 * the caller calls show on the returned instance.
 */
package com.obdario.wisdomstudy.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.booklist.CategoryAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.ChooseGroupDialogAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.BookRack.CategoryBean;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.List;

/**
 * Adds no behaviour of its own to Dialog. All content and wiring come from Builder, and this type
 * is the dialog argument handed to every listener interface below.
 */
public class BookRackAlertDialog extends Dialog {
    /**
     * Uses the context's default dialog theme; every Builder create method uses the themed
     * constructor instead.
     */
    public BookRackAlertDialog(Context context) {
        super(context);
    }

    /**
     * theme is a style resource id; Builder always passes R.style.dialognew here.
     */
    public BookRackAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the options for all dialog variants at once; any create method may be called, and it
     * reads only the fields it needs while ignoring the rest.
     */
    public static class Builder {
        /**
         * Used for the inflater service, the list adapters and the toast in createNewGroup, so it
         * must be a context able to host a dialog window.
         */
        private Context context;
        /**
         * Rows for createCategory; the list adapter is attached only when this holds at least one
         * item.
         */
        private List<CategoryBean.DataBean> category;
        /**
         * Read differently per dialog: heading text, hint selector in createAddCommtent, body text
         * in createUpdate, or the number in articleExpDialog. In each of these, null keeps the
         * layout's own text.
         */
        private String title;
        /**
         * Countdown start value for borrowSucceedDialog; the default 0 means no countdown is
         * started.
         */
        private int time;
        /**
         * Only read by createChooseGroup to reveal the move button; false leaves that button's
         * layout visibility untouched.
         */
        private boolean isShowMove;
        private String content;
        /**
         * Rows for createChooseGroup; a null or empty list hides the recycler view entirely.
         */
        private List<BookRackBean.DataBean.DetailBean> groups;
        /**
         * Confirm callback. Its string argument carries the typed text in createNewGroup and
         * createAddCommtent, and an empty string in every other dialog.
         */
        private PositiveOnClickListener positiveClickListener;
        /**
         * Used only by createNewGroup, createDeleteGroup and createChooseGroup. In all three the
         * dialog is dismissed before this is called.
         */
        private NegativeOnClickListener negativeClickListener;
        /**
         * Receives a row position from createChooseGroup or createCategory. It is checked for null
         * when the row is clicked, so it may be set after the dialog is created.
         */
        private OnItemClickListener onItemClickListener;
        private SinaOnClickListener sinaOnClickListener;
        private FromScanOnClickListener fromScanOnClickListener;
        private FromMyRackOnClickListener fromMyRackOnClickListener;
        private FromSearchOnClickListener fromSearchOnClickListener;
        /**
         * Secondary action whose meaning depends on the dialog: change in createDeleteGroup, new
         * group in createChooseGroup, the second share target in createShare. In articleExpDialog
         * and applyDialog it only decides whether the area click handler that dismisses is
         * attached.
         */
        private OtherButtonListener otherButtonListener;

        /**
         * Stores only the context; every other field starts as null, false or 0 until a setter
         * runs.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each setter overwrites the previous value and returns this so calls can be chained.
         * Passing null removes a listener, which leaves its button with no click handler in the
         * next create call.
         */
        public Builder setPositiveButton(PositiveOnClickListener listener) {
            positiveClickListener = listener;

            return this;
        }

        public Builder setNegativeButton(NegativeOnClickListener listener) {
            negativeClickListener = listener;

            return this;
        }

        public Builder setOtherButtonListener(OtherButtonListener listener) {
            otherButtonListener = listener;

            return this;
        }

        public Builder setSinaButtonListener(SinaOnClickListener listener) {
            sinaOnClickListener = listener;

            return this;
        }

        public Builder setFromMyrackButtonListener(FromMyRackOnClickListener listener) {
            fromMyRackOnClickListener = listener;

            return this;
        }

        public Builder setFromScanButtonListener(FromScanOnClickListener listener) {
            fromScanOnClickListener = listener;

            return this;
        }

        public Builder setFromSearchButtonListener(FromSearchOnClickListener listener) {
            fromSearchOnClickListener = listener;

            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            onItemClickListener = listener;

            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTime(int time) {
            this.time = time;
            return this;
        }

        public Builder setGroups(List<BookRackBean.DataBean.DetailBean> groups) {
            this.groups = groups;
            return this;
        }

        /**
         * categorys must be non-null. The log line calls size() before the assignment, so null
         * throws NullPointerException and the field keeps its old value.
         */
        public Builder setCategorys(List<CategoryBean.DataBean> categorys) {
            Log.e("jhttp", "categorys1 ===" + categorys.size());
            this.category = categorys;
            return this;
        }

        /**
         * Only stores the flag; the visibility change happens later, inside createChooseGroup.
         */
        public Builder showMoveGroups(boolean isShowMove) {
            this.isShowMove = isShowMove;
            return this;
        }

        /**
         * 新建组弹框
         */
        public BookRackAlertDialog createNewGroup() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            // Declared final because the TextWatcher and the confirm handler look up the confirm
            // button through this view after the method returns.
            final View layout = inflater.inflate(R.layout.dialog_newgroup, null);
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) layout.findViewById(R.id.dialog_title_bg);
            simpleDraweeView.setImageURI(Uri.parse("res:///" + R.drawable.bookrack_dialog_default_pic));
            // Cancel and close behave the same: dismiss first, then notify, so the callback
            // receives an already dismissed dialog. Without a negative listener neither button
            // gets a handler.
            if (negativeClickListener != null) {
                layout.findViewById(R.id.dialog_newgroup_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        negativeClickListener.onClick(dialog);
                    }
                });
                layout.findViewById(R.id.dialog_newgroup_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        negativeClickListener.onClick(dialog);
                    }
                });
            }
            if (positiveClickListener != null) {
                // The watcher and confirm handler are installed only when a positive listener
                // exists; otherwise typing never changes the confirm button's background.
                final EditText et = (EditText) layout.findViewById(R.id.dialog_newgroup_et);
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs after every edit. Any non-empty text, even a single space, selects
                        // surebg2, and clearing the field back to empty restores surebg.
                        if (et.getText().toString().length() > 0) {
                            layout.findViewById(R.id.dialog_newgroup_sure).setBackgroundResource(R.drawable.shape_dialog_newgroup_surebg2);

                        } else {
                            layout.findViewById(R.id.dialog_newgroup_sure).setBackgroundResource(R.drawable.shape_dialog_newgroup_surebg);

                        }

                    }
                });
                layout.findViewById(R.id.dialog_newgroup_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Uses the same length test as the watcher. Empty text shows a toast and
                        // skips the callback, while " " passes and is delivered unchanged. The
                        // dialog is not dismissed here, so the callback must dismiss it, for
                        // example after it checks the name.
                        if (et.getText().toString().length() > 0) {
                            positiveClickListener.onClick(dialog, et.getText().toString());

                        } else {
                            Toast.makeText(context, "请输入组名", Toast.LENGTH_SHORT).show();

                        }

                    }
                });
            }
            // Applied last; a null title keeps the heading defined in dialog_newgroup.
            if (title != null) {
                ((TextView) layout.findViewById(R.id.dialog_newgroup_title)).setText(title);
            }

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * 删除组弹框
         */
        public BookRackAlertDialog createDeleteGroup() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.dialog_deletegroup, null);
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) layout.findViewById(R.id.dialog_title_bg);
            simpleDraweeView.setImageURI(Uri.parse("res:///" + R.drawable.bookrack_dialog_default_pic));
            // Close is the only button that dismisses on its own, then notifies. Delete and change
            // call their listeners with the dialog still showing.
            if (negativeClickListener != null) {
                layout.findViewById(R.id.dialog_deletegroup_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        negativeClickListener.onClick(dialog);
                    }
                });
            }
            if (positiveClickListener != null) {
                layout.findViewById(R.id.dialog_choosegroup_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes an empty string because this dialog has no input; the receiver
                        // must know which group is meant from its own state.
                        positiveClickListener.onClick(dialog, "");
                    }
                });
            }
            if (otherButtonListener != null) {
                layout.findViewById(R.id.dialog_deletegroup_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otherButtonListener.onClick(dialog, "");
                    }
                });
            }

            if (title != null) {
                ((TextView) layout.findViewById(R.id.dialog_deletegroup_title)).setText(title);
            }
            dialog.setContentView(layout);
            return dialog;


        }


        /**
         * 选择组弹框
         */
        public BookRackAlertDialog createChooseGroup() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.dialog_choosegroup, null);
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) layout.findViewById(R.id.dialog_title_bg);
            simpleDraweeView.setImageURI(Uri.parse("res:///" + R.drawable.bookrack_dialog_default_pic));
            // Cancel and close always dismiss, whether or not any listener is set, unlike
            // createNewGroup, where they depend on the negative listener.
            layout.findViewById(R.id.dialog_choosegroup_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            layout.findViewById(R.id.dialog_choosegroup_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Only switches the move button to visible. When isShowMove is false the view keeps
            // whatever visibility the layout gives it.
            if (isShowMove) {
                layout.findViewById(R.id.dialog_choosegroup_move).setVisibility(View.VISIBLE);

            }
            // The move click is wired whenever a negative listener exists, independent of
            // isShowMove. It dismisses, then notifies.
            if (negativeClickListener != null) {
                layout.findViewById(R.id.dialog_choosegroup_move).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        negativeClickListener.onClick(dialog);
                    }
                });
            }
            if (otherButtonListener != null) {
                layout.findViewById(R.id.dialog_choosegroup_new).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otherButtonListener.onClick(dialog, "");
                    }
                });
            }
            // Null and empty are treated alike: the list is hidden and no adapter is created, so
            // item clicks cannot occur.
            if (groups == null ||
                    groups.size() == 0) {
                layout.findViewById(R.id.dialog_choosegroup_recyclerview).setVisibility(View.GONE);

            } else {
                RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.dialog_choosegroup_recyclerview);
                FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(context);
                recyclerView.setLayoutManager(layoutManager);

                ChooseGroupDialogAdapter adapter = new ChooseGroupDialogAdapter(context);
                adapter.setList(groups);
                // Bridges the adapter's click callback to the builder's listener and forwards the
                // position the adapter reports.
                adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Checked at click time, so a listener set on the builder after
                        // createChooseGroup returns still receives clicks. Selecting a row does
                        // not dismiss the dialog.
                        if (onItemClickListener != null)
                            onItemClickListener.onItemClick(dialog, position);
                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            if (title != null) {
                ((TextView) layout.findViewById(R.id.dialog_choosegroup_title)).setText(title);
            }
            dialog.setContentView(layout);
            return dialog;


        }

        /**
         * Comment entry dialog: a remaining-characters counter, a hint chosen from the title, and
         * a confirm callback receiving the raw text.
         */
        public BookRackAlertDialog createAddCommtent() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.dialog_addcomment, null);
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) layout.findViewById(R.id.dialog_title_bg);
            simpleDraweeView.setImageURI(Uri.parse("res:///" + R.drawable.bookrack_dialog_default_pic));
            // Shows how many of 300 characters remain; it is only updated by the watcher below.
            final TextView num = (TextView) layout.findViewById(R.id.dialog_addcomment_num_content);
            layout.findViewById(R.id.dialog_addcomment_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            final EditText et = (EditText) layout.findViewById(R.id.dialog_addcomment_et);
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Worked example: 12 characters typed gives 300 - 12, so "288" is shown. When
                    // the text becomes empty the update is skipped, so deleting the last character
                    // leaves "299" displayed.
                    if (!TextUtils.isEmpty(s))
                        num.setText(String.valueOf(300 - s.length()));
                }
            });

            // Unlike createNewGroup there is no length check, so empty text is delivered as "".
            // The dialog is not dismissed here.
            if (positiveClickListener != null) {
                layout.findViewById(R.id.dialog_addcomment_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        positiveClickListener.onClick(dialog, et.getText().toString());
                    }
                });
            }
            if (title != null) {
                ((TextView) layout.findViewById(R.id.dialog_addcomment_title1)).setText(title);
                // A title such as "我想看" contains 想看 and gets the first hint; any other non-null
                // title gets the second; a null title leaves both heading and hint as in the
                // layout.
                if (title.contains("想看")) {
                    et.setHint("想看的理由或者任何有关该书想说的话");
                } else {
                    et.setHint("看过的感想或者有关该书想跟大家讨论的地方");

                }
            }

            dialog.setContentView(layout);
            return dialog;


        }


        /**
         * Share sheet with three targets mapped to the positive, other and Sina listeners, each
         * called with an empty string and the sheet still open.
         */
        public BookRackAlertDialog createShare() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.pop_share_wx, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.findViewById(R.id.weixin_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            if (positiveClickListener != null) {
                layout.findViewById(R.id.weixin_friend_lv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        positiveClickListener.onClick(dialog, "");
                    }
                });
            }
            if (otherButtonListener != null) {
                layout.findViewById(R.id.weixin_friend_quan_lv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otherButtonListener.onClick(dialog, "");
                    }
                });
            }
            if (sinaOnClickListener != null) {
                layout.findViewById(R.id.sina_lv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sinaOnClickListener.onClick(dialog, "");
                    }
                });
            }
            if (title != null) {
                ((TextView) layout.findViewById(R.id.dialog_choosegroup_title)).setText(title);
            }

            dialog.setContentView(layout);

            // Places the dialog window at the bottom edge of the screen instead of the style's
            // default position.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            return dialog;
        }


        /**
         * 版本更新弹框
         */
        public BookRackAlertDialog createUpdate() {
            // Cancel dismisses; the confirm button calls the positive listener with "" and leaves
            // the dialog open. The title is written into the body text view, not a heading.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.dialog_update, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) layout.findViewById(R.id.dialog_title_bg);
            simpleDraweeView.setImageURI(Uri.parse("res:///" + R.drawable.bookrack_dialog_default_pic));
            layout.findViewById(R.id.dialog_update_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            if (positiveClickListener != null) {
                layout.findViewById(R.id.dialog_update_certain).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveClickListener.onClick(dialog, "");
                    }
                });
            }
            if (title != null) {
                ((TextView) layout.findViewById(R.id.dialog_update_content)).setText(title);
            }

            dialog.setContentView(layout);
            return dialog;


        }


        /**
         * Later dismisses; now calls the positive listener with the dialog still showing. The
         * title field is not used here.
         */
        public BookRackAlertDialog createNoBook() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.dialog_no_book, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.findViewById(R.id.dialog_later).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            if (positiveClickListener != null) {
                layout.findViewById(R.id.dialog_now).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveClickListener.onClick(dialog, "");
                    }
                });
            }
            dialog.setContentView(layout);
            return dialog;


        }

        /**
         * Bottom sheet offering three sources, each tied to its own listener type. None of them
         * dismisses, so each callback decides whether the sheet closes.
         */
        public BookRackAlertDialog createAddBook() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.dialog_add_book, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            if (fromMyRackOnClickListener != null) {
                layout.findViewById(R.id.from_my_bookrack).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fromMyRackOnClickListener.onClick(dialog, "");
                    }
                });
            }
            if (fromScanOnClickListener != null) {
                layout.findViewById(R.id.from_scan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fromScanOnClickListener.onClick(dialog, "");
                    }
                });
            }

            if (fromSearchOnClickListener != null) {
                layout.findViewById(R.id.from_search).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fromSearchOnClickListener.onClick(dialog, "");
                    }
                });
            }
            dialog.setContentView(layout);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            return dialog;


        }

        public BookRackAlertDialog createCategory() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.dialog_category, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.findViewById(R.id.cancel_category).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // The adapter is always created but only attached when there are categories. With
            // none, the list has no adapter and shows no rows.
            ListView list = (ListView) layout.findViewById(R.id.category_list);
            CategoryAdapter adapter = new CategoryAdapter(context);
            if (category != null && category.size() > 0) {
                Log.e("jhttp", "categorys dialog ===" + category.size());
                adapter.setData(category);
                list.setAdapter(adapter);
            }
            // Attached regardless of whether rows exist. The click passes the list position on and
            // leaves the sheet open.
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(dialog, position);
                }
            });
            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            return dialog;


        }


        /**
         * 创建删除图书、乐学的Dialog
         */
        public BookRackAlertDialog deleteBookRS() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.dialog_delete, null);
            // Only a null check, so an empty title blanks the heading, whereas tipDialog keeps the
            // default text for "".
            if (title != null) {
                ((TextView) layout.findViewById(R.id.dialog_delete_title)).setText(title);
            }
            // This delete layout is added with MATCH_PARENT in both directions, unlike the
            // WRAP_CONTENT height used by the group dialogs.
            dialog.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.findViewById(R.id.dialog_delete_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            if (positiveClickListener != null) {
                layout.findViewById(R.id.dialog_delete_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before notifying, so the callback can show another dialog
                        // without this one still on screen.
                        dialog.dismiss();
                        positiveClickListener.onClick(dialog, "");
                    }
                });
            }


            dialog.setContentView(layout);
            return dialog;


        }

        /**
         * 取消收藏
         */
        public BookRackAlertDialog CancleCollectEssay() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.dialog_delete, null);
            ((TextView) layout.findViewById(R.id.dialog_delete_title)).setText("是否取消收藏？");
            dialog.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.findViewById(R.id.dialog_delete_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            if (positiveClickListener != null) {
                layout.findViewById(R.id.dialog_delete_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        positiveClickListener.onClick(dialog, "");
                    }
                });
            }


            dialog.setContentView(layout);
            return dialog;


        }

        public BookRackAlertDialog tipDialog() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.dialog_delete, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // TextUtils.isEmpty covers both null and "", so either one keeps the layout's default
            // text. For example, a title of "" shows the default wording instead of a blank line.
            if (!TextUtils.isEmpty(title)) {
                TextView textView = (TextView) layout.findViewById(R.id.dialog_delete_title);
                textView.setText(title);
            }

            layout.findViewById(R.id.dialog_delete_cancel).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

            if (positiveClickListener != null) {
                layout.findViewById(R.id.dialog_delete_sure).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same order as the delete dialogs: dismiss, then notify with an
                                // empty string.
                                dialog.dismiss();
                                positiveClickListener.onClick(dialog, "");
                            }
                        });
            }

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * 保存图片到本地
         */
        public BookRackAlertDialog savePicDialog() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.dialog_sava_pic, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            if (positiveClickListener != null) {
                layout.findViewById(R.id.dialog_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is dismissed before the callback runs, so whatever saving the
                        // callback starts happens with the sheet already closed.
                        dialog.dismiss();

                        positiveClickListener.onClick(dialog, "");
                    }
                });
            }

            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            return dialog;


        }


        /**
         * 主页美文经验
         */
        public BookRackAlertDialog articleExpDialog() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.dialog_article, null);
            // Sized to wrap its content, centred, and cancelled by tapping outside. These are the
            // same settings as applyDialog and both borrow dialogs.
            dialog.addContentView(layout, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(true);
            // The area click only dismisses; the listener's presence decides whether that handler
            // is attached.
            if (otherButtonListener != null) {
                layout.findViewById(R.id.dialog_article_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
            }
            // The title is inserted as is: a title of "5" shows "今天第5位读者". It is not checked to be
            // numeric.
            if (title != null) {
                ((TextView) layout.findViewById(R.id.dialog_article_num)).setText("今天第" + title + "位读者");

            }

            return dialog;
        }

        /**
         * 申请弹框
         */
        public BookRackAlertDialog applyDialog() {
            // Same window setup as articleExpDialog but sets no text. Tapping outside always
            // closes it; the area click does so only when otherButtonListener is set.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.dialog_apply, null);
            dialog.addContentView(layout, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(true);
            if (otherButtonListener != null) {
                layout.findViewById(R.id.dialog_apply_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
            }

            return dialog;
        }

        /**
         * 借阅失败
         */
        public BookRackAlertDialog borrowFailedDialog() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.dialog_failed_borrow, null);
            dialog.addContentView(layout, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(true);
            // Tapping the content area dismisses, then calls the positive listener with an empty
            // string. Tapping outside cancels without any callback.
            if (positiveClickListener != null) {
                layout.findViewById(R.id.dialog_failed_borrow_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        positiveClickListener.onClick(dialog, "");
                    }
                });
            }

            return dialog;
        }

        public BookRackAlertDialog borrowSucceedDialog() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BookRackAlertDialog dialog = new BookRackAlertDialog(context, R.style.dialognew);
            View layout = inflater.inflate(R.layout.dialog_succeed_borrow, null);
            dialog.addContentView(layout, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(true);
            // A time of 0 skips starting the countdown, so the view shows its layout default. Any
            // non-zero value, negative included, is handed to start.
            if (time != 0) {
                CountdownView cv = (CountdownView) layout.findViewById(R.id.dialog_succeed_borrow_time);
                cv.start(time); // 开始倒计时
            }
            // Same as the failure dialog: dismiss, then notify with an empty string.
            if (positiveClickListener != null) {
                layout.findViewById(R.id.dialog_succeed_borrow_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        positiveClickListener.onClick(dialog, "");
                    }
                });
            }


            return dialog;
        }

        /**
         * argument is the entered text for createNewGroup and createAddCommtent and "" for every
         * other dialog.
         */
        public interface PositiveOnClickListener {
            void onClick(BookRackAlertDialog dialog, String argument);
        }

        /**
         * position is the clicked row's index as reported by the list or its adapter.
         */
        public interface OnItemClickListener {
            void onItemClick(BookRackAlertDialog dialog, int position);
        }

        /**
         * Same shape as the positive listener; every call site in this builder passes an empty
         * string.
         */
        public interface OtherButtonListener {
            void onClick(BookRackAlertDialog dialog, String argument);
        }

        /**
         * Takes no argument; every call site dismisses the dialog before invoking it.
         */
        public interface NegativeOnClickListener {
            void onClick(BookRackAlertDialog dialog);
        }

        /**
         * Fired by the sina_lv target in createShare, always with an empty value and the sheet
         * still open.
         */
        public interface SinaOnClickListener {
            void onClick(BookRackAlertDialog dialog, String value);
        }

        /**
         * Fired by the scan option in createAddBook with an empty value.
         */
        public interface FromScanOnClickListener {
            void onClick(BookRackAlertDialog dialog, String value);
        }

        /**
         * Fired by the my-bookrack option in createAddBook with an empty value.
         */
        public interface FromMyRackOnClickListener {
            void onClick(BookRackAlertDialog dialog, String value);
        }

        /**
         * Fired by the search option in createAddBook with an empty value.
         */
        public interface FromSearchOnClickListener {
            void onClick(BookRackAlertDialog dialog, String value);
        }

    }
}
