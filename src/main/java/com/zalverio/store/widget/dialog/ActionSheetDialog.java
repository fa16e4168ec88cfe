/*
 * Builds a bottom sheet of tappable text rows with an optional title and a cancel row. builder()
 * inflates the layout and creates the bottom dialog through the base class. addSheetItem only
 * stores items; show() turns them into rows, picking separators and backgrounds from needMargin,
 * showTitle and each row's position, then shows the dialog. A row click passes its 1-based index
 * to the row's listener and then dismisses; the cancel row runs its optional listener and then
 * dismisses.
 */
package com.zalverio.store.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalverio.store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *   仿iOS的底部选择菜单：可选标题、若干选项和一个取消按钮
 * </pre>
 * builder() must run first. Items are laid out when show() is called, in the order they were
 * added; clicking one dismisses the sheet and reports its 1-based position.
 */
public class ActionSheetDialog extends BaseBuilderDialog<ActionSheetDialog> {
    private TextView txt_title;
    private TextView txt_cancel;
    private LinearLayout lLayout_content;
    private ScrollView sLayout_content;
    /**
     * Set by setTitle; decides whether the first row gets a separator above it and whether it can
     * take the top rounded background.
     */
    private boolean showTitle = false;
    /**
     * Null until the first addSheetItem; setSheetItems treats null and empty the same way.
     */
    private List<SheetItem> sheetItemList;

    /**
     * Item backgrounds: a single item, the top one, the ones in between and the bottom one. 0 means
     * the default white rounded style.
     */
    private int drawable = 0;
    private int top_drawable = 0;
    private int bottom_drawable = 0;
    private int cancelDrawable = 0;
    private int cancelColor = 0;
    /**
     * With margin the items are separated by a gap instead of a hairline.
     */
    private boolean needMargin = false;
    private View.OnClickListener cancelClickListener;

    public ActionSheetDialog(Context context) {
        super(context);
    }

    public ActionSheetDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.widget_view_actionsheet, null);

        // 获取自定义Dialog布局中的控件
        sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
        lLayout_content = (LinearLayout) view
                .findViewById(R.id.lLayout_content);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        // The cancel listener is read at click time and runs before dismissal, so
        // setCancelClickListener works before or after builder().
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数，Dialog最小宽度为屏幕宽度
        createBottomDialog(view);

        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        showTitle = true;
        // Needs builder() to have run, since txt_title comes from the inflated layout.
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    /**
     * @param strItem  条目名称
     * @param color    条目字体颜色，设置null则默认蓝色
     * @param listener 点击回调，收到的是条目从1开始的序号
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        // Duplicates are kept; each call adds one more row.
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public ActionSheetDialog setCancelClickListener(View.OnClickListener listener) {
        this.cancelClickListener = listener;
        return this;
    }

    public void setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setTop_drawable(int top_drawable) {
        this.top_drawable = top_drawable;
    }

    public void setBottom_drawable(int bottom_drawable) {
        this.bottom_drawable = bottom_drawable;
    }

    public void setCancelDrawable(int cancelDrawable) {
        this.cancelDrawable = cancelDrawable;
    }

    public void setNeedMargin(boolean needMargin) {
        this.needMargin = needMargin;
    }

    /**
     * 设置条目布局
     */
    private void setSheetItems() {
        // Rows are rebuilt on every show(), so showing the sheet again does not stack duplicate
        // rows.
        lLayout_content.removeAllViews();
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }

        int size = sheetItemList.size();

        // 添加条目过多的时候控制高度：超过7条时限制为屏幕高度的一半，可滚动
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_content
                    .getLayoutParams();
            // With seven or more items the scroll area is capped at half the display height: on a
            // 1920 px display it becomes 960 px and the rest scrolls. Fewer items keep the
            // layout's own height.
            params.height = display.getHeight() / 2;
            sLayout_content.setLayoutParams(params);
        }

        float density = context.getResources().getDisplayMetrics().density;
        // Rows are 45 dp and gaps 8 dp, rounded to px; at density 3 that is 135 px and 24 px.
        int itemHeight = (int) (45 * density + 0.5f);
        int gap = (int) (8 * density + 0.5f);

        // 循环添加条目
        for (int i = 1; i <= size; i++) {
            // Final copies for the click closure; index keeps the 1-based position handed to the
            // listener.
            final int index = i;
            SheetItem sheetItem = sheetItemList.get(i - 1);
            String strItem = sheetItem.name;
            SheetItemColor color = sheetItem.color;
            final OnSheetItemClickListener listener = sheetItem.itemClickListener;

            // Every row gets something above it except the first row when there is neither a title
            // nor needMargin. With needMargin that is a transparent gap; otherwise it is a grey
            // hairline at least 1 px high.
            if (needMargin || i > 1 || showTitle) {
                // 分割线 / 间距
                View divider = new View(context);
                divider.setBackgroundColor(needMargin ? Color.TRANSPARENT : Color.parseColor("#DDDDDD"));
                int dividerHeight = needMargin ? gap : Math.max(1, (int) (0.5f * density));
                // In margin mode, a first row without a title gets a zero-height spacer, so the
                // list does not open with a gap.
                if (needMargin && i == 1 && !showTitle) {
                    dividerHeight = 0;
                }
                lLayout_content.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
            }

            TextView textView = new TextView(context);
            textView.setText(strItem);
            textView.setTextSize(17);
            textView.setGravity(Gravity.CENTER);

            // 背景图片
            textView.setBackgroundResource(getItemBackground(i, size));

            // 字体颜色
            if (color == null) {
                // A null colour falls back to Blue.
                textView.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }

            // 点击事件
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(index);
                    }
                    // Dismisses whether or not the row has a listener.
                    dialog.dismiss();
                }
            });

            lLayout_content.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    /**
     * With needMargin every item is a separate card, so each one gets the single-item background.
     * Otherwise the items form one block whose first and last rows carry the rounded corners; a
     * title, when shown, is the block's top.
     */
    private int getItemBackground(int position, int size) {
        if (needMargin) {
            return drawable != 0 ? drawable : R.drawable.widget_actionsheet_single;
        }
        // A title occupies the top slot, so row 1 counts as first only when no title is shown.
        // With a title and 3 items, rows 1 and 2 get the middle background and row 3 the bottom
        // one.
        boolean first = position == 1 && !showTitle;
        boolean last = position == size;
        // A lone item with no title is both first and last and gets the single rounded background.
        if (first && last) {
            return drawable != 0 ? drawable : R.drawable.widget_actionsheet_single;
        } else if (first) {
            return top_drawable != 0 ? top_drawable : R.drawable.widget_actionsheet_top;
        } else if (last) {
            return bottom_drawable != 0 ? bottom_drawable : R.drawable.widget_actionsheet_bottom;
        } else {
            // Middle rows have no custom override.
            return R.drawable.widget_actionsheet_middle;
        }
    }

    @Override
    public void show() {
        // Rows and cancel styling are applied only here, so drawable, colour and margin setters
        // take effect as long as they are called before show().
        setSheetItems();
        // Zero means keep the layout's own cancel background and text colour.
        if (cancelDrawable != 0) {
            txt_cancel.setBackgroundResource(cancelDrawable);
        }
        if (cancelColor != 0) {
            txt_cancel.setTextColor(cancelColor);
        }
        super.show();
    }

    public interface OnSheetItemClickListener {
        /**
         * which is the 1-based position of the clicked item.
         */
        void onClick(int which);
    }

    public class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        public SheetItem(String name, SheetItemColor color,
                         OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"), GRAY("#666666");

        private String name;

        private SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
