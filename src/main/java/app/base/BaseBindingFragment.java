package app.base;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetia.totogaming.base.viewmodel.BaseViewModel;
import com.sportbet.sport.R;

import app.core.MessageHelper;
import app.sport.support.ResultInfo;
import event.SingleEvent;

/**
 * A screen holding a view binding, with its view model's loading and refreshing states, an
 * optional list and the pages it opened.
 */
public abstract class BaseBindingFragment<B extends ViewDataBinding> extends Fragment {

    /** Height of one list row, for getMaxVisibleHeight. */
    private static final int ROW_DP = 48;

    protected B binding;

    private BaseViewModel viewModel;
    private RecyclerView recyclerView;
    private final SparseArray<Fragment> pages = new SparseArray<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Follows the view model's loading and refreshing states while the view exists, and shows each
     * of its messages once.
     */
    protected void setViewModel(BaseViewModel viewModel) {
        this.viewModel = viewModel;
        viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> showLoading(Boolean.TRUE.equals(loading)));
        viewModel.getRefreshing().observe(getViewLifecycleOwner(), refreshing -> setRefreshing(Boolean.TRUE.equals(refreshing)));
        viewModel.getErrorEvent().observe(getViewLifecycleOwner(), this::showMessage);
    }

    private void showMessage(SingleEvent<ResultInfo> event) {
        ResultInfo message = event != null ? event.getContentIfNotHandled() : null;
        if (message != null && getActivity() != null) {
            MessageHelper.showMessage(getActivity(), message);
        }
    }

    protected void observeLoading(LifecycleOwner owner, Observer<Boolean> observer) {
        if (viewModel != null) {
            viewModel.getLoading().observe(owner, observer);
        }
    }

    protected void removeLoadingObserver(Observer<Boolean> observer) {
        if (viewModel != null) {
            viewModel.getLoading().removeObserver(observer);
        }
    }

    protected void setRefreshing(boolean refreshing) {
    }

    /** Shows or hides the layout's loading view, if it has one. */
    protected void showLoading(boolean loading) {
        View view = getView() != null ? getView().findViewById(R.id.loading_view) : null;
        if (view != null) {
            view.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    protected void showProgress(boolean progress) {
        showLoading(progress);
    }

    protected void hideKeyboard() {
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Remembers the fragment shown as page number {@code page} of this screen. */
    protected void registerPage(int page, Fragment fragment) {
        pages.put(page, fragment);
    }

    protected void setupRecyclerView(RecyclerView recyclerView, boolean hasFixedSize, boolean nestedScrolling) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setHasFixedSize(hasFixedSize);
        recyclerView.setNestedScrollingEnabled(nestedScrolling);
    }

    protected void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    /** How many rows the list shows at once; -1 while that is not known. */
    protected int getMaxVisibleHeight() {
        if (recyclerView == null || recyclerView.getHeight() == 0) {
            return -1;
        }
        return (int) (recyclerView.getHeight() / (ROW_DP * recyclerView.getResources().getDisplayMetrics().density));
    }
}
