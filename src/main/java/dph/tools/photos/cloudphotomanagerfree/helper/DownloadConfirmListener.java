package dph.tools.photos.cloudphotomanagerfree.helper;

import com.common.ui.dialog.DialogListener;

/**
 * Confirming downloads whatever pendingVideo holds at that moment.
 */
class DownloadConfirmListener implements DialogListener
{
  final MediaFileManager owner;

  DownloadConfirmListener(MediaFileManager owner)
  {
    this.owner = owner;
  }

  @Override
  public void onConfirm()
  {
      owner.downloadVideo(owner.pendingVideo);
  }

  @Override
  public void onCancel()
  {
  }
}
