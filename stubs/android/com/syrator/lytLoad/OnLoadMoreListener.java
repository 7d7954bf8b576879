// A small stand-in for the swipe-to-load layout library (com.syrator.lytLoad): told when the user pulls the footer far enough. Written for this app's calls.
package com.syrator.lytLoad;

public interface OnLoadMoreListener {
    void onLoadMore();
}
