/*
 * Hosts a two-page ViewPager, with a pending list and a processed list, under a TabLayout, and
 * sets the host activity's toolbar title and back-button state when its view is built. onAttach
 * casts the host activity to two listener interfaces, and onCreateView then uses them, so attach
 * must come first. An optional tabnumber argument chooses the page shown first.
 */
package com.alvator.milcos.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.alvator.milcos.R;
import com.alvator.milcos.interfaces.ToggleButtonIconChangeListener;
import com.alvator.milcos.interfaces.ToolbarTitleChangeListener;
import com.alvator.milcos.view.adapter.ViewPagerAdapter;

public class HomeTabFragment extends Fragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    Unbinder unbinder;

    ToggleButtonIconChangeListener toggleButtonIconChangeListener;
    ToolbarTitleChangeListener toolbarTitleChangeListener;

    public HomeTabFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement both listener
        // interfaces.
        toggleButtonIconChangeListener = (ToggleButtonIconChangeListener) context;
        toolbarTitleChangeListener = (ToolbarTitleChangeListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        toggleButtonIconChangeListener.showBackButton(false);
        toolbarTitleChangeListener.setToolbarTitle("Customer List");

        // With only two pages, a limit of 2 keeps both page fragments alive while swiping.
        viewpager.setOffscreenPageLimit(2);
        setupViewPager(viewpager);
        // Runs after setupViewPager so the tabs are built from the adapter's page titles, one tab
        // per added fragment.
        tabLayout.setupWithViewPager(viewpager);

        return view;
    }


    //added fragments to the viewpager
    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(new PendingFragment(), "Pending");
        adapter.addFrag(new ProcessingFragment(), "Processed");
        viewPager.setAdapter(adapter);

        if (getArguments() != null) {
            // getInt yields 0 when the key is absent, which selects the Pending page. The adapter
            // is set first because setCurrentItem needs pages to move to.
            int value = getArguments().getInt("tabnumber");

            Log.i("TAG", "setupViewPager: " + value);
            viewPager.setCurrentItem(value);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
