package app.fragments;

import base.BaseFragment;

/**
 * Base for slideshow pages; reload() does nothing unless a subclass overrides it.
 */
public class BaseSlideshowFragment extends BaseFragment {

    // Subclasses rebuild their content here.
    public void reload() {
    }
}
