/*
 * Deletes a track on the server in the background and then updates playback, the play history, the
 * shared music list and other listeners. If the deleted track was playing, it pauses or stops the
 * player depending on the history size, then calls playUrl and removes the track from the history.
 * A track that is in the history but not playing gets the same playUrl and removal. The row is
 * then removed from YinyueAllFragment.musicList, a "refresh" event goes out on EventBus, and a
 * toast shows the result.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ToastUtil;

import de.greenrobot.event.EventBus;

class YinyueDeleteTask extends AsyncTask<String, Void, Boolean> {

    final YinyueAllFragment fragment;
    /**
     * Id used for playback and list updates after the delete; the server delete uses args[0].
     */
    final String mcid;
    final int position;

    YinyueDeleteTask(YinyueAllFragment fragment, String mcid, int position) {
        this.fragment = fragment;
        this.mcid = mcid;
        this.position = position;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return deleteMusic(params);
    }

    @Override
    protected void onPostExecute(Boolean flag) {
        onDeleteResult(flag);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onDeleteResult(Boolean flag) {
        // The base class's post-execute runs first.
        super.onPostExecute(flag);
        if (flag) {
            LogUtil.log("---", fragment.playingMusicId + "," + mcid);
            // Compares with the id the fragment records as playing.
            if (mcid.equals(fragment.playingMusicId)) {
                LogUtil.log("---", fragment.historyDao.findAll(true).size() + "");
                // With more than one track in the history the player is paused, otherwise it is
                // stopped.
                if (fragment.historyDao.findAll(true).size() > 1) {
                    LogUtil.log("---", "切下一首");
                    ((YinyueActivity) fragment.getActivity()).pausePlayer();
                } else {
                    ((YinyueActivity) fragment.getActivity()).stopPlayer();
                }

                ((YinyueActivity) fragment.getActivity()).playUrl(mcid);
                // playUrl is called before the history entry is removed, in both branches.
                fragment.historyDao.remove(mcid);

            } else {
                // Tracks with no history entry skip the player and the history.
                if (fragment.historyDao.getMusic(mcid) > 0) {
                    ((YinyueActivity) fragment.getActivity()).playUrl(mcid);
                    fragment.historyDao.remove(mcid);
                }

            }

            // The row is found by its mcid, so a reload in between does not shift it.
            for (int i = 0; i < YinyueAllFragment.musicList.size(); i++) {
                if (mcid.equals(YinyueAllFragment.musicList.get(i).getMcid())) {
                    YinyueAllFragment.musicList.remove(i);
                    break;
                }
            }
            fragment.adapter.notifyDataSetChanged();

            // Other subscribers get the string "refresh" on the default bus after the list
            // changes.
            EventBus.getDefault().post("refresh");

            ToastUtil.showText(fragment.getActivity(), "删除成功");
        } else {
            ToastUtil.showText(fragment.getActivity(), "删除失败");
        }
    }

    protected Boolean deleteMusic(String... args) {
        // Precondition: execute must be given the track id as its first argument.
        return fragment.playerHelper.deleteMusic(args[0]);
    }

}
