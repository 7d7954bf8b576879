/*
 * Shows a list of messages in a RecyclerView. onCreate binds views, styles the toolbar and starts
 * loadMessages, which requests messages on a new thread and adds them on the main thread to the
 * list shared with the adapter. After a successful fetch it also sends a request to mark messages
 * seen, whose result is ignored. The load-more gesture only shows its indicator briefly, and both
 * the back key and the toolbar button close the screen with a fade.
 */
package com.syrator.operator.a;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChProgress;
import com.syrator.baselib.V.ChTxt;
import com.syrator.lytLoad.OnLoadMoreListener;
import com.syrator.lytLoad.SwipeToLoadLayout;
import com.syrator.operator.R;
import com.syrator.operator.adp.MessagesAdp;
import com.syrator.operator.dt.models.filter;
import com.syrator.operator.dt.models.msg;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.u.message.ChToast;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class A_Mg extends AppCompatActivity implements OnLoadMoreListener {

    @BindView(R.id.t_tv_t)
    ChTxt tvTitle;
    @BindView(R.id.t_ib_right)
    ImageButton ibBack;
    @BindView(R.id.swipe_target)
    RecyclerView rv;
    @BindView(R.id.a_mg_pb)
    ChProgress pb;
    @BindView(R.id.pull_load_mre)
    SwipeToLoadLayout loadMore;
    /**
     * Shared with MessagesAdp, which is given this same list. Adding to it and then calling
     * notifyDataSetChanged is how new rows appear.
     */
    List<msg> messages = new ArrayList<>();

    MessagesAdp adapter;

    private void showToast(String msg) {
        new ChToast(this).showErrorToast(msg);
    }

    private void setupViews() {
        tvTitle.setText("پیام ها");
        ibBack.setImageDrawable(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_arrow_right_c)
                .color(Color.WHITE)
                .sizeDp(18));
        loadMore.setOnLoadMoreListener(this);
    }

    /**
     * Resets the list and builds a fresh adapter before the request, so calling it again starts
     * from an empty screen. A single request built from filter(0, 20) is made.
     */
    private void loadMessages() {
        messages.clear();
        adapter =new MessagesAdp(this,messages);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // The request runs on a new thread, while onNext and onFailure run on the main thread,
        // which the view and list updates inside them require.
        new servImpl().statisticsService()
                .getMessages(new filter(0, 20))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver<List<msg>>() {
                    @Override
                    public void onNext(List<msg> list) {
                        messages.addAll(list);
                        pb.setVisibility(View.GONE);
                        // An empty result skips the notify, since nothing was added.
                        if (list.size() > 0) {
                            adapter.notifyDataSetChanged();
                        }
                        // Chained inside onNext, so marking seen is sent only after a fetch
                        // succeeds, even when the returned list was empty. The empty observer
                        // discards its outcome.
                        new servImpl().statisticsService()
                                .markMessagesSeen()
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new aObserver<Void>() {
                                });
                    }

                    @Override
                    public void onFailure(String msg) {
                        pb.setVisibility(View.GONE);
                        showToast(msg);
                    }
                });
    }

    /**
     * Nothing is loaded here: after 2000 ms the load-more indicator is simply turned off. The
     * Handler posts to the looper of the thread calling onLoadMore.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore.setLoadingMore(false);
            }
        }, 2000);
    }


    /**
     * Routed through onClose so the back key gets the same fade transition as the toolbar button.
     */
    @Override
    public void onBackPressed() {
        onClose();
    }

    @OnClick(R.id.t_ib_right)
    void onClose() {
        finish();
        // Called right after finish so the closing transition uses the platform fade animations.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_mg);
        // Binding must follow setContentView and precede setupViews and loadMessages, since both
        // use the bound fields.
        ButterKnife.bind(this);
        setupViews();
        loadMessages();
    }
}
