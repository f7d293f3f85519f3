/*
 * Runs an onboarding pager whose adapter finds the drawables onboard_screen_1, onboard_screen_2
 * and so on, stores their ids in a static list, and builds one indicator dot per page. Each page
 * fragment reads that list and the text model parsed from the raw lang JSON to fill its image,
 * title and description. The page-change listener keeps the current index, dots and buttons in
 * step. Finishing or skipping clears the list and closes the host activity with RESULT_OK.
 */
package com.fenrivel.androidclient.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.model.OnboardingModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OnboardingFragment extends Fragment {

    private View mView;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private Gson gson;
    /**
     * Static so that the static updateFragmentContent, called by the page fragments, can read the
     * text parsed in onViewCreated.
     */
    private static OnboardingModel onboardingModel;

    /**
     * Drawable ids of the discovered screens in order; entry i belongs to pager position i and to
     * the i-th title and description. It is static and is cleared each time an adapter is created.
     */
    private static List<Integer> availablePageIdentifiers = new ArrayList<>();

    private final String TAG = "OnboardingFragment";
    private Button mNextButton;
    private Button mSkipButton;

    /**
     * One dot per page, added by createIndicators; updateButtons compares against its size to
     * detect the last page.
     */
    private List<ImageView> availablePageIndicators = new ArrayList<>();
    private int currentPageIndex = 0;

    public OnboardingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads as many bytes as the stream reports available, in a single read, and decodes them with
     * the platform default charset; returns null on IOException.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fr_onboarding, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gson = new Gson();
        // The lang JSON supplies the button captions and the per-screen titles and descriptions.
        String json = inputStreamToString(getResources().openRawResource(R.raw.lang));
        onboardingModel = gson.fromJson(json, OnboardingModel.class);

        // Creating the adapter scans the drawables and builds the dots, so it needs mView from
        // onCreateView; if no screens exist it finishes the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        // The pager and buttons are found through the activity's view hierarchy rather than
        // through mView.
        mViewPager = getActivity().findViewById(R.id.container2);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        mSkipButton = getActivity().findViewById(R.id.intro_btn_skip2);
        mSkipButton.setText(onboardingModel.getSkipButton());
        mSkipButton.setOnClickListener(v -> {
            availablePageIdentifiers.clear();
            mSectionsPagerAdapter.notifyDataSetChanged();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        });
        mNextButton = getActivity().findViewById(R.id.intro_btn_next2);
        mNextButton.setText(onboardingModel.getNextButton());
        // With three screens the indices run 0 to 2: a tap on index 2 finishes like Skip,
        // otherwise it pre-increments the index and scrolls there smoothly, and onPageSelected
        // then stores the same index.
        mNextButton.setOnClickListener(v -> {
            if (currentPageIndex == availablePageIdentifiers.size() - 1) {
                availablePageIdentifiers.clear();
                mSectionsPagerAdapter.notifyDataSetChanged();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                mViewPager.setCurrentItem(++currentPageIndex, true);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
                updateIndicators(position);
                updateButtons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The listener reacts only to page changes, so the first page's button state is set here
        // directly.
        updateButtons(0);
    }

    /**
     * Adds one unselected dot per discovered screen, each sized by the page_indicator dimension in
     * both directions with a 20 px right margin. A second call appends more dots without removing
     * the earlier ones.
     */
    void createIndicators() {
        int indicatorWidth = getResources().getDimensionPixelSize(R.dimen.page_indicator);
        int indicatorHeight = getResources().getDimensionPixelSize(R.dimen.page_indicator);
        int indicatorMargin = 20;

        LinearLayout indicatorContainer = mView.findViewById(R.id.intro_indicator_container2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
        params.setMargins(0, 0, indicatorMargin, 0);
        for (int i = 0; i < availablePageIdentifiers.size(); i++) {
            ImageView imageView = new ImageView(getActivity().getApplicationContext());
            imageView.setImageResource(R.drawable.indicator_unselected);
            imageView.setLayoutParams(params);
            indicatorContainer.addView(imageView);
            availablePageIndicators.add(imageView);
        }
    }

    /**
     * Marks only the dot at position as selected and resets every other dot.
     */
    void updateIndicators(int position) {
        for (int i = 0; i < availablePageIndicators.size(); i++) {
            ImageView imageView = availablePageIndicators.get(i);
            if (i == position) {
                imageView.setImageResource(R.drawable.indicator_selected);
            } else {
                imageView.setImageResource(R.drawable.indicator_unselected);
            }
        }
    }

    /**
     * On the last page Skip is hidden and Next shows the skip caption, so a single button is left
     * to leave the flow.
     */
    void updateButtons(int position) {

        if (position == availablePageIndicators.size() - 1)
        {
            mSkipButton.setVisibility(View.GONE);
            mNextButton.setText(onboardingModel.getSkipButton());
        } else
        {
            mSkipButton.setVisibility(View.VISIBLE);
            mNextButton.setText(onboardingModel.getNextButton());
        }
    }

    /**
     * The page count comes from the static identifier list, which the constructor rebuilds along
     * with the dots.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            int index = 1;
            availablePageIdentifiers.clear();
            notifyDataSetChanged();

            // Collect the drawables onboard_screen_1, onboard_screen_2, ... until one is missing
            for (;;index++) {
                @SuppressLint("DiscouragedApi") int resId = getResources().getIdentifier("onboard_screen_" + index, "drawable", getActivity().getPackageName());
                if (resId != 0) {
                    availablePageIdentifiers.add(resId);
                } else {
                    break;
                }
            }
            // An empty list means no onboard_screen drawables exist, so onboarding ends at once
            // with RESULT_OK.
            if (availablePageIdentifiers.size() > 0) {
                createIndicators();
                updateIndicators(0);
            } else {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Page fragments get a 1-based section number: position 0 becomes section 1, which
            // updateFragmentContent maps back to list index 0.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return availablePageIdentifiers.size();
        }
    }

    /**
     * Fills one page from the static screen list and the model using a 1-based index. Any
     * exception, such as a missing title for that screen, is caught and logged, and the page keeps
     * whatever was set before it.
     */
    private static void updateFragmentContent(View view, int index) {
        try {
            ImageView imageView = view.findViewById(R.id.onboardImageView);
            imageView.setImageResource(availablePageIdentifiers.get(index - 1));
            Typeface fontFace = Typeface.createFromAsset(view.getResources().getAssets(), "fonts/opensans-regular.ttf");
            TextView screenTitle = view.findViewById(R.id.onboard_screen_title);
            screenTitle.setTypeface(fontFace);
            screenTitle.setText(onboardingModel.getOnboardingTitles().get(index - 1));
            TextView screenDescription = view.findViewById(R.id.onboard_screen_description);
            screenDescription.setTypeface(fontFace);
            // The Html.fromHtml overload that takes flags exists only from API 24 on; older
            // devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                screenDescription.setText(Html.fromHtml(onboardingModel.getOnboardingDescriptions().get(index - 1), Html.FROM_HTML_MODE_LEGACY));
            } else {
                //noinspection deprecation
                screenDescription.setText(Html.fromHtml(onboardingModel.getOnboardingDescriptions().get(index - 1)));
            }
        } catch (Exception e) {
            Log.d("OnboardingException", e.getLocalizedMessage());
        }
    }

    /**
     * Sets the immersive and hide-navigation flags on the activity's decor view and keeps the
     * screen on while that window is shown.
     */
    private void hideSystemUI() {
        // Hide the navigation bar in immersive mode.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getActivity().getWindow().getDecorView().setKeepScreenOn(true);
    }

    /**
     * The only input is the section number stored in its arguments, so a recreated fragment
     * rebuilds the same page from its bundle.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_onboarding, container, false);

            updateFragmentContent(rootView, getArguments().getInt(ARG_SECTION_NUMBER));

            return rootView;
        }
    }
}
