package f8;

/**
 * The home list as its presenter drives it: a row to draw again, the loading state.
 */
public interface HomeView {
    void notifyItemChanged(int position);

    void showLoading();

    void hideLoading();
}
