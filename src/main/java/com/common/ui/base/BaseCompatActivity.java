/*
 * Base for app screens: onCreate picks up the StateStore handed over by the previous instance or
 * starts an empty one, then sets the subclass layout and lets the subclass wire its views.
 */
package com.common.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.c.a.premium.FragmentUtils;

/**
 * Screen base: sets the layout from getLayoutId, then calls setupViews. What saveState stores is
 * handed to the recreated activity through getStateStore; a new start gets an empty store.
 */
public abstract class BaseCompatActivity extends AppCompatActivity {

    private StateStore stateStore;

    protected abstract int getLayoutId();

    protected abstract void setupViews();

    protected void saveState(StateStore state) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object retained = getLastCustomNonConfigurationInstance();
        // The instanceof test also covers the null that a first start returns.
        stateStore = retained instanceof StateStore ? (StateStore) retained : new StateStore();
        setContentView(getLayoutId());
        // Runs after setContentView, because findViewById finds the layout's views only once the
        // layout is set.
        setupViews();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // A new store is built on each retain, so a value put into the current store reaches the
        // next instance only if saveState writes it again.
        StateStore state = new StateStore();
        saveState(state);
        return state;
    }

    public StateStore getStateStore() {
        return stateStore;
    }

    public BaseCompatActivity getActivityContext() {
        return this;
    }

    protected void replaceFragment(Fragment fragment, int containerId, boolean backstack) {
        FragmentUtils.replaceFragment(this, fragment, containerId, backstack);
    }

    /**
     * A fragment put in with backstack is taken out by going back; others are removed.
     */
    protected void removeFragment(Fragment fragment, int containerId, boolean backstack) {
        if (backstack) {
            // popBackStack undoes the newest back-stack transaction, whichever fragment it added,
            // and is carried out asynchronously.
            getSupportFragmentManager().popBackStack();
        } else {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }
}
