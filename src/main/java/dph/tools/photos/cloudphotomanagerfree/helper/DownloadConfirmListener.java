/*
 * Dialog callback that, on confirm, downloads the video MediaFileManager stored in pendingVideo
 * when the dialog opened; cancelling does nothing.
 */
package dph.tools.photos.cloudphotomanagerfree.helper;

import com.c.a.dialog.GenericDialogCallback;

class DownloadConfirmListener implements GenericDialogCallback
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
