/*
 * A layout that inflates a container holding a PileView and fills it with round avatar images
 * loaded from URLs. Each setAvertImages call clears the PileView, then adds one inflated avatar
 * item per URL. It stops at a visible limit, which defaults to three.
 */
package com.data.yjh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.data.yjh.R;
import com.data.yjh.tools.GlideManager;

import java.util.List;

/**
 * @Description 堆叠头像
 */
public class PileAvertView extends LinearLayout {

    /**
     * 展示的图片数量
     */
    public static final int VISIBLE_COUNT = 3;

    PileView pileView;

    /**
     * Used for inflating and image loading, so the two-argument constructor assigns it before
     * initView runs.
     */
    private Context context = null;

    public PileAvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 加载布局文件
        initView();
    }

    public PileAvertView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Attaches the layout to this view, so the returned view is this and the lookup searches
        // its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_group_pile_avert, this);
        pileView = (PileView) view.findViewById(R.id.pile_view);
    }

    /**
     * 设置头像
     *
     * @param imageList 需要展示头像的集合
     */
    public void setAvertImages(List<String> imageList) {
        setAvertImages(imageList, VISIBLE_COUNT);
    }

    /**
     * 设置头像
     *
     * @param imageList 需要展示头像的集合
     * @param visibleCount 需要展示头像的数量
     */
    public void setAvertImages(List<String> imageList, int visibleCount) {
        // Clearing first makes each call replace the avatars rather than add to them.
        pileView.removeAllViews();
        // Stops at the smaller of the list size and visibleCount: five URLs with the default give
        // three avatars, and an empty list or a count of 0 gives none.
        for (int i = 0; i < imageList.size() && i < visibleCount; i++) {
            // attachToRoot is false so the item gets pileView's layout params; addView below does
            // the attaching.
            View image = LayoutInflater.from(context).inflate(R.layout.item_group_round_avert, pileView, false);
            ImageView avertImage = (ImageView) image.findViewById(R.id.iv_avert);
            GlideManager.loadCardRoundImg(context, imageList.get(i), avertImage);
            pileView.addView(image);
        }
    }


}
