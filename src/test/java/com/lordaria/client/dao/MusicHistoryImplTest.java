/*
 * Exercises MusicHistoryImpl against the SQLite database of the Robolectric application. After two
 * songs are inserted, getMusicPath must prefer the local file only when it exists. findAll(true)
 * must list the later song first, and updateIcon must rewrite the singer image of every row for
 * the given actor uid.
 */
package com.lordaria.client.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordaria.client.dao.impl.MusicHistoryImpl;
import com.lordaria.client.domain.Music;

/** The play history that the music page keeps in SQLite (YinyueActivity.getMusicHistory, onIconChanged). */
@RunWith(RobolectricTestRunner.class)
public class MusicHistoryImplTest {

    /**
     * Each song has actor uid "7" and image "old.png", so the single updateIcon call below reaches
     * both rows.
     */
    private static Music music(String mcid, String nativePath, String remote) {
        Music m = new Music();
        m.setMcid(mcid);
        m.setName("歌" + mcid);
        m.setMusic_actor_name("歌手");
        m.setMusic_actor_uid("7");
        m.setMusic_native_path(nativePath);
        m.setMusic_intent_path(remote);
        m.setActor_intent_path("old.png");
        return m;
    }

    @Test
    public void storesHistoryAndPrefersLocalFile() throws Exception {
        MusicHistoryImpl dao = new MusicHistoryImpl(RuntimeEnvironment.getApplication());
        File local = File.createTempFile("song", ".mp3");
        // The first local path names no file and the second a real temp file, which drives the two
        // getMusicPath outcomes.
        dao.insert(music("1", "/no/such/file.mp3", "http://audio.example/1.mp3"));
        dao.insert(music("2", local.getPath(), "http://audio.example/2.mp3"));

        // a missing local file falls back to the remote path; an existing one is played from disk
        assertEquals("http://audio.example/1.mp3", dao.getMusicPath("1"));
        assertEquals(local.getPath(), dao.getMusicPath("2"));
        // An mcid that was never inserted gives null.
        assertNull(dao.getMusicPath("3"));

        // A second DAO instance sees the same rows, so the history lives in the database; with
        // true, song "2", inserted last, comes first.
        List<Music> history = new MusicHistoryImpl(RuntimeEnvironment.getApplication()).findAll(true);
        assertEquals(2, history.size());
        assertEquals("2", history.get(0).getMcid());

        // Both rows share uid "7", so the loop expects "new.png" on each.
        dao.updateIcon("7", "new.png");
        for (Music m : dao.findAll(false)) {
            assertEquals("new.png", m.getActor_intent_path());
        }
    }
}
