/*
 * Reacts to a folder pick by narrowing the shared bucket to that folder, zeroing its selection
 * count and sliding back to the photo grid.
 */
package com.lordaria.yiaclient.activity.album;

class AlbumSelectionListener implements AlbumFragment.OnAlbumItemSelectedListener {
    final AllPhotosActivity activity;

    AlbumSelectionListener(AllPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String folderName) {
        activity.imageInfo.name = folderName;
        activity.imageInfo.selectedCount = 0;
        activity.switchFragment(0, true);
    }
}
