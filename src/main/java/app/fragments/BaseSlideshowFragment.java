package app.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base for slideshow pages; reload() does nothing unless a subclass overrides it.
 */
public class BaseSlideshowFragment extends Fragment {

    // Subclasses rebuild their content here.
    public void reload() {
    }
}
