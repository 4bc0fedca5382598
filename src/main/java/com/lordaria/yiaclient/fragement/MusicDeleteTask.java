package com.lordaria.yiaclient.fragement;

import android.content.Intent;
import android.os.AsyncTask;

import com.lordaria.client.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Deletes one music item through the fragment's music controller on a worker thread, then updates
 * the screen on the main thread. On success it resets the player if needed, removes the matching
 * row, posts "refresh" on EventBus and shows a toast. On failure it only shows a toast.
 */
class MusicDeleteTask extends AsyncTask<String, Object, Boolean> {
    final NewYinyueFragment fragment;
    final String musicId;
    final int position;

    MusicDeleteTask(NewYinyueFragment fragment, String musicId, int position) {
        this.fragment = fragment;
        this.musicId = musicId;
        this.position = position;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // params[0] is the id sent for deletion, while the musicId field is what the result
        // handler matches rows and the current track against.
        return deleteMusic(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        handleDeleteResult(aBoolean);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected void handleDeleteResult(Boolean b) {
        super.onPostExecute(b);
        if (b) {
            // Compared with currentMcid so that the player is reset only when the deleted track is
            // the one currently loaded.
            if (musicId.equals(fragment.currentMcid)) {
                fragment.getActivity().sendBroadcast(new Intent("PLAYER_RESET"));
            }
            // The row is found by its id, so a reload in between does not shift it.
            for (int i = 0; i < fragment.musicList.size(); i++) {
                if (musicId.equals(fragment.musicList.get(i).getMcid())) {
                    fragment.musicList.remove(i);
                    break;
                }
            }
            fragment.adapter.notifyDataSetChanged();
            EventBus.getDefault().post("refresh");
            ToastUtil.show(fragment.getActivity(), "删除成功");
        } else {
            ToastUtil.show(fragment.getActivity(), "删除失败");
        }
    }

    protected Boolean deleteMusic(String... params) {
        return fragment.musicController.deleteMusic(params[0]);
    }
}
