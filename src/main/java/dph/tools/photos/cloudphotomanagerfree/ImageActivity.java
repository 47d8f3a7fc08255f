/*
 * Shows one image in ImageFragment, with a tools panel that starts hidden and is toggled from
 * btnTools through setToolsVisible. ImageActivityListener serves as both the base action listener
 * and the tools fragment's listener. ImageCloseListener receives the image fragment's load events,
 * and btnClose has its own click listener. The message fragment starts hidden.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.view.View;
import android.widget.ImageButton;

import dph.tools.photos.cloudphotomanagerfree.ui.ImageFragment;
import dph.tools.photos.cloudphotomanagerfree.ui.ImageLoadListener;
import dph.tools.photos.cloudphotomanagerfree.ui.MessageFragment;
import dph.tools.photos.cloudphotomanagerfree.ui.ToolsFragment;
import dph.tools.photos.cloudphotomanagerfree.ui.ToolsFragmentSingle;
import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;

/**
 * This class represents the image displaying activity.
 */
public class ImageActivity extends BaseActivity {
    ImageFragment imageFragment;
    FileSelection listener;
    ToolsFragment imageToolsFragment;
    MessageFragment imageMessageFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    /**
     * Kept in step with tools_frame by setToolsVisible.
     */
    boolean toolsVisible;

    @Override
    protected void initViews() {
        listener = new ImageActivityListener(this);
        setActionListener(listener);
        imageFragment = new ImageFragment();
        replaceFragment(imageFragment, R.id.image_frame, false);
        ImageLoadListener loadListener = new ImageCloseListener(this);
        imageFragment.setListener(loadListener);
        // Called before the tools fragment is added, so the frame is hidden from the first layout.
        setToolsVisible(false);
        imageToolsFragment = (new ToolsFragmentSingle()).setListener(listener).setColumnLayout(R.string.image_tools_layout, this).setMode(4);
        replaceFragment(imageToolsFragment, R.id.tools_frame, false);
        ImageButton btnTools = findViewById(R.id.btnTools);
        btnTools.setOnClickListener(new ImageToggleClickListener(this));
        imageMessageFragment = new MessageFragment();
        imageMessageFragment.setHidden(true);
        replaceFragment(imageMessageFragment, R.id.message_frame, false);
        setMessageFragment(imageMessageFragment);
        setToolsFragment(imageToolsFragment);

        ImageButton btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new ImageCloseClickListener(this));
    }

    void setToolsVisible(boolean vis) {
        toolsVisible = vis;
        if (toolsVisible) {
            findViewById(R.id.tools_frame).setVisibility(View.VISIBLE);            
        } else {
            // GONE rather than INVISIBLE, so the hidden frame takes no space.
            findViewById(R.id.tools_frame).setVisibility(View.GONE);
        }
    }
}
