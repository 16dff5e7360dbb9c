package com.kj.kdff.lbb.app.widget.slideswaphelper;

/**
 * 侧滑操作扩展功能
 */
public interface Extension {

    /**
     * 侧滑的最大宽度
     *
     * @return
     */
    float getActionWidth();
}
