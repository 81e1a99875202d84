// Stand-in for com.youth.banner 1.x's OnBannerListener, which no registry serves.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
