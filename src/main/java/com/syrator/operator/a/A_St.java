/*
 * Shows three statistics fragments as tabs in a ViewPager under a toolbar whose title changes with
 * the selected page. onCreate inflates and binds first, because setupToolbar and setupTabs both
 * use the bound views. The fragment list order sets the tab positions that the page listener maps
 * to titles, so the two must change together. The system back key and the toolbar's right button
 * both go through onClose, which finishes the activity with a fade.
 */
package com.syrator.operator.a;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.R;
import com.syrator.operator.statistics.F_StD;
import com.syrator.operator.statistics.F_StM;
import com.syrator.operator.statistics.F_StS;
import com.syrator.tab.ChTabLayout;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;
import java.util.List;

public class A_St extends AppCompatActivity {

    @BindView(R.id.t_tv_t)
    ChTxt tvTitle;
    @BindView(R.id.t_ib_right)
    ImageButton ibBack;
    @BindView(R.id.a_st_chtab)
    ChTabLayout tl;
    @BindView(R.id.a_st_vp)
    ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_st);
        ButterKnife.bind(this);

        setupToolbar();
        setupTabs();
    }

    private void setupToolbar() {
        tvTitle.setText("گزارش جامع درآمد");
        // The right-hand toolbar button gets a white 18dp arrow drawn from the Ionicons icon font.
        ibBack.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_arrow_right_c).color(Color.WHITE).sizeDp(18));
    }

    private void setupTabs() {
        // List order gives positions 0, 1 and 2, and the text and icon for tab one, two and three
        // must follow the same order.
        List<Fragment> tabFragments = new ArrayList<>();
        tabFragments.add(new F_StM());
        tabFragments.add(new F_StS());
        tabFragments.add(new F_StD());
        tl.setupWithFragments(vp, getSupportFragmentManager(), tabFragments, null);
        tl.setTabOneText("درآمد\nماهانه");
        tl.setTabTwoText("گزارش\nجامع");
        tl.setTabThreeText("آمار\nامروز");
        tl.setTabOneIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_stats_bars).color(Color.WHITE).sizeDp(24));
        tl.setTabTwoIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_arrow_graph_up_right).color(Color.WHITE).sizeDp(30));
        tl.setTabThreeIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_pie_graph).color(Color.WHITE).sizeDp(24));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This runs only when the page changes, so setupToolbar sets the title shown
                // first. Any position other than 0 or 1 gets the third title.
                if (position == 0) {
                    tvTitle.setText("گزارش درآمد ماهانه");
                } else if (position == 1) {
                    tvTitle.setText("گزارش جامع درآمد");
                } else {
                    tvTitle.setText("آمار روز جاری");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 2 keeps both neighbours of any page alive, so with three pages none of the
        // fragments is destroyed while swiping.
        vp.setOffscreenPageLimit(2);
    }

    @Override
    public void onBackPressed() {
        // Routing back through onClose gives it the same fade as the toolbar button.
        onClose();
    }

    @OnClick(R.id.t_ib_right)
    void onClose() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
