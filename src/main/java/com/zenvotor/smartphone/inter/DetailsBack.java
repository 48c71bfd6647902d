/*
 * Callback that delivers a single PosterDataBean result to the caller.
 */
package com.zenvotor.smartphone.inter;

import com.zenvotor.smartphone.bean.PosterDataBean;

public interface DetailsBack {
    void onResult(PosterDataBean result);
}
