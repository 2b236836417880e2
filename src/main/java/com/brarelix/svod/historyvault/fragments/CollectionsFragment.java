/*
 * Shows all collections in a grid that is filled asynchronously by a presenter. onCreate injects
 * the presenter and image loader through the home component chain. onCreateView inflates the
 * layout and prepares the RecyclerView, taking its column count and spacing from resources.
 * onViewCreated attaches this fragment as the presenter's view and requests the collection using
 * page and ordering values from the current config. The presenter answers through
 * initializeCollectionList, which wraps the list in a new adapter. This only works once
 * onCreateView has set mAllCollectionRecyclerView; otherwise setAdapter would run on null.
 */
package com.brarelix.svod.historyvault.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarelix.android.core.data.config.Config;
import com.brarelix.android.core.data.feeds.playlist.Exposition;
import com.brarelix.android.core.utils.imageLoader.ImageLoader;
import com.brarelix.svod.historyvault.HVaultApplication;
import com.brarelix.svod.historyvault.R;
import com.brarelix.svod.historyvault.UserStates;
import com.brarelix.svod.historyvault.adapters.AllCollectionAdapter;
import com.brarelix.svod.historyvault.adapters.GridSpacingItemDecoration;
import com.brarelix.svod.historyvault.presenter.CollectionsFragmentPresenter;
import com.brarelix.svod.historyvault.view.CollectionView;

import java.util.List;

import javax.inject.Inject;

public class CollectionsFragment extends Fragment implements CollectionView {

    @Inject
    CollectionsFragmentPresenter presenter;

    @Inject
    ImageLoader imageLoader;
    private RecyclerView mAllCollectionRecyclerView;
    private AllCollectionAdapter mAllCollectionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here so that presenter and imageLoader are set before onCreateView and
        // onViewCreated use them.
        injectComponent();
    }

    private void injectComponent() {
        HVaultApplication.getAppComponent().addHomeComponent().
            addCollectionsFragmentComponent().inject(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_collections, container, false);
        initAllCollectionRecyclerView(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached with each new view, as onDestroyView detaches it.
        presenter.attachView(this);
        // The config is read on each view creation, so any change made since the last view is used
        // for the next request.
        Config config = UserStates.getConfig();
        presenter.getCollection(
            config.getPageQueryParameter(), config.getVideosOrderBy());
    }

    private void initAllCollectionRecyclerView(View v) {

        mAllCollectionRecyclerView = v.findViewById(R.id.allCollectionsRecyclerView);

        // The same count drives both the layout manager and the spacing decoration, so with 2
        // columns each row holds two cards and the decoration spaces for two.
        int numberOfColumns =
            getResources().getInteger(R.integer.collection_card_view_columns);

        int marginBottom = getResources().getDimensionPixelSize(R.dimen.collection_card_view_margin_bottom);
        int marginEnd = getResources().getDimensionPixelSize(R.dimen.collection_card_view_margin_end);

        mAllCollectionRecyclerView.setLayoutManager(
            new GridLayoutManager(getContext(), numberOfColumns));

        // Tells RecyclerView that its own size does not depend on adapter contents, so changes to
        // items do not re-measure the RecyclerView itself.
        mAllCollectionRecyclerView.setHasFixedSize(true);
        // Added once per inflated view; because each onCreateView creates a fresh RecyclerView,
        // decorations do not pile up across view recreations.
        mAllCollectionRecyclerView.addItemDecoration(new GridSpacingItemDecoration(numberOfColumns, marginBottom, marginEnd));
    }

    @Override
    public void initializeCollectionList(List<Exposition> allCollectionsResponse) {

        // A new adapter is built on every callback and replaces any previous one rather than
        // updating it.
        mAllCollectionAdapter = new AllCollectionAdapter(getContext(),allCollectionsResponse, imageLoader);
        mAllCollectionRecyclerView.setAdapter(mAllCollectionAdapter);
    }

    @Override
    public void onDestroyView() {
        // Detaching before super.onDestroyView stops the presenter from calling back into a view
        // whose RecyclerView is being torn down.
        presenter.detachView();
        super.onDestroyView();
    }
}
