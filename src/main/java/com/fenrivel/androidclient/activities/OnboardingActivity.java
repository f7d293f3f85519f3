package com.fenrivel.androidclient.activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.model.OnboardingModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;


/**
 * Shows one page per drawable named onboard_screen_1, onboard_screen_2 and so on, with texts from
 * the raw lang JSON. It finishes with RESULT_OK on Skip, on Next from the last page, or at once
 * when no page drawable exists.
 */
public class OnboardingActivity extends AppCompatActivity {



   private final String TAG = OnboardingActivity.class.getSimpleName();

    /**
     * Static so the static fragment can reach it through updateFragmentContent. Each adapter
     * construction appends to it, so it is cleared before every finish.
     */
    private static List<Integer> availablePageIdentifiers = new ArrayList<>();
    private Gson gson;
    /**
     * Static for the same reason as the page list: PlaceholderFragment reads titles and
     * descriptions through updateFragmentContent.
     */
    private static OnboardingModel onboardingModel;

    /**
     * The {@link FragmentPagerAdapter} that will provide
     * fragments for each of the sections.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    private Button mSkipButton;
    private Button mNextButton;
    private List<ImageView> availablePageIndicators = new ArrayList<>();
    private int currentPageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        gson = new Gson();
        String json = inputStreamToString(getResources().openRawResource(R.raw.lang));
        // Parsed before the adapter and buttons are set up, because fragments and updateButtons
        // read labels and texts from it.
        onboardingModel = gson.fromJson(json, OnboardingModel.class);

        // The adapter constructor fills the page list and builds the indicators, so it must run
        // after setContentView and before anything reads the page count. With no pages it calls
        // finish(), but the rest of onCreate still runs.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        mSkipButton = findViewById(R.id.intro_btn_skip);
        mSkipButton.setText(onboardingModel.getSkipButton());
        mSkipButton.setOnClickListener(view->{
            // Without this clear, the next adapter in the same process would append to the old ids
            // and show every page twice.
            availablePageIdentifiers.clear();
            mSectionsPagerAdapter.notifyDataSetChanged();
            setResult(Activity.RESULT_OK);
            finish();
        });

        mNextButton = findViewById(R.id.intro_btn_next);
        mNextButton.setText(onboardingModel.getNextButton());
        mNextButton.setOnClickListener(view-> {
            // currentPageIndex is also set by onPageSelected, so taps and swipes share one index.
            // With 3 pages, index 2 finishes; otherwise the index is advanced first and the pager
            // then scrolls to it.
            if (currentPageIndex == availablePageIdentifiers.size()-1) {
                availablePageIdentifiers.clear();
                mSectionsPagerAdapter.notifyDataSetChanged();
                setResult(Activity.RESULT_OK);
                finish();
            }
            else
                mViewPager.setCurrentItem(++currentPageIndex,true);
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
                updateIndicators(position);
                updateButtons(position);
            }
        });

        // The page listener is not called for the initial page, so the first button state is set
        // here. With a single page this already hides Skip.
        updateButtons(0);


    }

    /**
     * Sizes the buffer from available() and reads once. Bytes are decoded with the platform
     * default charset, and null is returned when reading throws.
     */
    public String inputStreamToString(InputStream inputStream) {
        try {
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes, 0, bytes.length);
            return new String(bytes);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }





    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The immersive flags are applied again on regaining focus as well as on resume,
            // because they can be cleared while another window has focus.
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().getDecorView().setKeepScreenOn(true);
    }

    /**
     * Back is ignored, so Skip and Next on the last page are the only ways out.
     */
    @Override
    public void onBackPressed() {
        // We can't exit !
    }

    /**
     * Adds one indicator per page. It is called once from the adapter constructor and never clears
     * availablePageIndicators, so a second call would duplicate them. All indicators share one
     * LayoutParams with a 20 px right margin.
     */
    void createIndicators() {
        int indicatorSize = getResources().getDimensionPixelSize(R.dimen.page_indicator);
        LinearLayout indicatorContainer = findViewById(R.id.intro_indicator_container);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
        params.setMargins(0,0,20,0);
        for (int i = 0; i < availablePageIdentifiers.size(); ++i) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.indicator_unselected);
            imageView.setLayoutParams(params);
            indicatorContainer.addView(imageView);
            availablePageIndicators.add(imageView);
        }
    }

    void updateIndicators(int position) {
        for (int i = 0; i < availablePageIndicators.size(); ++i) {
            ImageView imageView = availablePageIndicators.get(i);
            if (i == position) {
                imageView.setImageResource(R.drawable.indicator_selected);
            } else {
                imageView.setImageResource(R.drawable.indicator_unselected);
            }
        }
    }

    void updateButtons(int position) {
        // The indicator count equals the page count, since one indicator is made per page. On the
        // last page Next takes the skip label and Skip is hidden.
        if (position == availablePageIndicators.size()-1) {
            mSkipButton.setVisibility(View.GONE);
            mNextButton.setText(onboardingModel.getSkipButton());
        }
        else {
            mSkipButton.setVisibility(View.VISIBLE);
            mNextButton.setText(onboardingModel.getNextButton());
        }
    }

    /**
     * Static, with a public no-arg constructor, so the framework can recreate it. The page is
     * identified only by the 1-based section number in its arguments.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_onboarding, container, false);

            updateFragmentContent(rootView, getArguments().getInt(ARG_SECTION_NUMBER));

            return rootView;
        }

    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

            // Numbering starts at 1 and getIdentifier returns 0 for a missing name, which ends the
            // scan. With onboard_screen_1, _2 and _4, only two pages appear.
            int pageIndex = 1;
            int identifier;
            while ((identifier = getResources().getIdentifier(
                    "onboard_screen_" + pageIndex,
                    "drawable",
                    getPackageName())) != 0) {
                availablePageIdentifiers.add(identifier);
                pageIndex++;
            }


            if (availablePageIdentifiers.size() > 0) {

                createIndicators();
                updateIndicators(0);
            }
            else {
                OnboardingActivity.this.setResult(Activity.RESULT_OK);
                OnboardingActivity.this.finish();
            }
        }

        /**
         * Pager positions are 0-based. position + 1 is passed here and undone in
         * updateFragmentContent.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return availablePageIdentifiers.size();
        }
    }

    /**
     * Images, titles and descriptions are matched by index, so each JSON list needs at least as
     * many entries as there are drawables. Any exception, such as an index out of range, is logged
     * and leaves the view partly filled.
     */
    private static void updateFragmentContent(View rootView , int sectionNumber) {
        try {

            int pageIndex = sectionNumber-1;
            ((ImageView)rootView.findViewById(R.id.onboardImageView)).setImageResource(availablePageIdentifiers.get(pageIndex));
            ((TextView) rootView.findViewById(R.id.onboard_screen_title)).setText(onboardingModel.getOnboardingTitles().get(pageIndex));

            TextView descriptionTextView = rootView.findViewById(R.id.onboard_screen_description);
            // On API 24 and above, FROM_HTML_MODE_LEGACY gives the same parsing as the
            // one-argument form used below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptionTextView.setText(Html.fromHtml(onboardingModel.getOnboardingDescriptions().get(pageIndex), Html.FROM_HTML_MODE_LEGACY));
            } else {
                descriptionTextView.setText(Html.fromHtml(onboardingModel.getOnboardingDescriptions().get(pageIndex)));
            }
        } catch (Exception e) {
            Log.d("OnboardingException", e.getLocalizedMessage());
        }
    }



}
