/*
 * Builds and shows a bottom-sheet dialog that lists string items, optionally headed by a title
 * row, with a separate cancel view. The private constructors store the items and listener and call
 * setupViews, which inflates the layout, connects a RecyclerView to the inner adapter and wires
 * the clicks; show only displays the dialog prepared there. The adapter picks each row's
 * background drawable by its position so the list reads as one block, and shifts item indexes by
 * one when a title row takes position 0. Tapping an item dismisses the dialog and then reports
 * that item's index in the supplied list.
 */
package com.mirera.gallery.other;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.gallery.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClmActionSheet {
    private ClmActionSheetListener listener;
    private List<String> items;
    /**
     * Title as a string resource id; only values above zero are handed to the adapter.
     */
    private int titleRes;
    private BottomSheetDialog dialog;
    private RecyclerView recyclerView;
    private TextView cancelView;
    private CharSequence title;

    /**
     * Takes the title as a resource id, where zero means no resource title.
     */
    private ClmActionSheet(Context context, int titleRes, @NonNull List<String> items, ClmActionSheetListener listener) {
        this.items = new ArrayList<>();
        this.titleRes = titleRes;
        this.items = items;
        this.listener = listener;
        setupViews(context);
    }

    private ClmActionSheet(Context context, CharSequence title, @NonNull List<String> items, ClmActionSheetListener listener) {
        this.items = new ArrayList<>();
        this.title = title;
        this.items = items;
        this.listener = listener;
        setupViews(context);
    }

    /**
     * Must run before show, since it creates the dialog that show displays.
     */
    private void setupViews(Context context) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.clm_layout_action_sheet, null);
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(dialogView);
        // Clears the sheet container's background so only the layout's own drawables show; the
        // parent is cast without a check, so any failure is only printed and the sheet still
        // opens.
        try {
            ((ViewGroup) dialogView.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Stops a touch from being split across rows, so two items cannot be tapped at the same
        // moment.
        recyclerView.setMotionEventSplittingEnabled(false);
        MyAdapter adapter = new MyAdapter(items);
        // The text title is set first and a positive resource id after it; the adapter prefers the
        // resource when both are present.
        if (!TextUtils.isEmpty(title)) {
            adapter.setTitle(title);
        }
        if (titleRes > 0) {
            adapter.setTitleRes(titleRes);
        }
        adapter.setListener(new MyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The sheet closes on every item tap, whether or not a listener is set.
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        cancelView = (TextView) dialogView.findViewById(R.id.cancelView);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet, and the listener is not told.
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    /**
     * Adapter whose rows are the title, when present, followed by the items; every row uses one
     * layout and one view type.
     */
    private static final class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> mDatas;
        private OnItemClickListener mListener;
        private CharSequence mTitle;
        private int mTitleRes;


        /**
         * Starts with no title; the literal 0 selects the resource-id constructor.
         */
        public MyAdapter(List<String> datas) {
            this(datas, 0);
        }

        public void setListener(OnItemClickListener listener) {
            this.mListener = listener;
        }

        public MyAdapter(List<String> datas, CharSequence title) {
            mDatas = datas;
            mTitle = title;
        }

        public MyAdapter(List<String> datas, @StringRes int titleRes) {
            mDatas = datas;
            mTitleRes = titleRes;
        }

        public void setTitle(CharSequence mTitle) {
            this.mTitle = mTitle;
        }

        public void setTitleRes(int mTitleRes) {
            this.mTitleRes = mTitleRes;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clm_item_action_sheet, parent, false);
            return new MyHolder(view);
        }

        /**
         * Example with a title and three items: getItemCount is 4, position 0 shows the title, 1
         * and 2 get the middle background, and 3 equals mDatas.size(), so it gets the last
         * background, shows mDatas.get(2) and reports index 2.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof MyHolder) {
                final TextView textView = ((MyHolder) holder).textView;
                final View dividerView = ((MyHolder) holder).dividerView;
                //带有标题 显示starIndex=1
                if (hasTitle()) {
                    // A count of at most one with a title means the item list is empty, so the
                    // title alone is drawn with the cancel-style background and cannot be tapped.
                    if (getItemCount() <= 1) {    //只有一个item 并且带有title
                        textView.setBackgroundResource(R.drawable.clm_action_sheet_cancel);
                        dividerView.setVisibility(View.GONE);
                        // A nonzero resource id takes precedence over the text title.
                        if (mTitleRes != 0) {
                            textView.setText(mTitleRes);
                        } else {
                            textView.setText(mTitle);
                        }
                        textView.setClickable(false);
                    } else {
                        if (position == 0) {
                            textView.setBackgroundResource(R.drawable.clm_action_sheet_item_first);
                            dividerView.setVisibility(View.VISIBLE);
                            if (mTitleRes != 0) {
                                textView.setText(mTitleRes);
                            } else {
                                textView.setText(mTitle);
                            }
                            // The title row is made unclickable and gets no click listener.
                            textView.setClickable(false);
                        } else if (position == mDatas.size()) {
                            textView.setBackgroundResource(R.drawable.clm_action_sheet_item_last);
                            textView.setText(mDatas.get(position - 1));
                            dividerView.setVisibility(View.GONE);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mListener != null) {
                                        // Subtracts one so the listener receives the index into
                                        // the item list, not the adapter position.
                                        mListener.onItemClick(((MyHolder) holder).textView, position - 1);
                                    }
                                }
                            });

                        } else {
                            textView.setBackgroundResource(R.drawable.clm_action_sheet_item_middle);
                            textView.setText(mDatas.get(position - 1));
                            dividerView.setVisibility(View.VISIBLE);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mListener != null) {
                                        mListener.onItemClick(((MyHolder) holder).textView, position - 1);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Without a title, a count of one means a single item, drawn with the
                    // cancel-style background.
                    if (getItemCount() <= 1) {    //只有一个item 并且没有标题
                        textView.setBackgroundResource(R.drawable.clm_action_sheet_cancel);
                        dividerView.setVisibility(View.GONE);
                    } else {
                        if (position == 0) {
                            textView.setBackgroundResource(R.drawable.clm_action_sheet_item_first);
                            dividerView.setVisibility(View.VISIBLE);
                        } else if (position == mDatas.size() - 1) {
                            textView.setBackgroundResource(R.drawable.clm_action_sheet_item_last);
                            textView.setText(mDatas.get(position));
                            dividerView.setVisibility(View.GONE);
                        } else {
                            textView.setBackgroundResource(R.drawable.clm_action_sheet_item_middle);
                            textView.setText(mDatas.get(position));
                            dividerView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Sets the text for every untitled row, including position 0 and the
                    // single-item case that the branches above leave without text; here positions
                    // equal list indexes.
                    textView.setText(mDatas.get(position));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onItemClick(((MyHolder) holder).textView, position);
                            }
                        }
                    });
                }
            }
        }

        /**
         * A title exists when either a nonzero resource id or non-empty text is set.
         */
        private boolean hasTitle() {
            return mTitleRes != 0 || !TextUtils.isEmpty(mTitle);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, and the title row adds one to the count.
            int size = mDatas == null ? 0 : mDatas.size();
            return hasTitle() ? size + 1 : size;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView textView;
            View dividerView;

            public MyHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.textView);
                dividerView = itemView.findViewById(R.id.dividerView);
            }
        }

        interface OnItemClickListener {
            void onItemClick(View v, int position);
        }
    }

    public interface ClmActionSheetListener {
        void onItemClick(View v, int position);
    }

    /**
     * Collects the context, items and listener for the sheet; items default to an empty list.
     */
    public static final class Builder {
        private Context context;
        private CharSequence title;
        private int titleRes;
        private List<String> items = new ArrayList<>();
        private ClmActionSheetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(@NonNull String[] items) {
            // Arrays.asList wraps the array in a fixed-size list backed by it, so later writes to
            // the array show in the sheet.
            this.items = Arrays.asList(items);
            return this;
        }

        public Builder setListener(ClmActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ClmActionSheet build() {
            // An empty text title routes to the resource-id constructor with titleRes; otherwise
            // the text title is used.
            if (TextUtils.isEmpty(title)) {
                return new ClmActionSheet(context, titleRes, items, listener);
            } else {
                return new ClmActionSheet(context, title, items, listener);
            }
        }
    }
}
