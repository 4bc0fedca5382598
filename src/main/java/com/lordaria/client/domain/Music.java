/*
 * Describes one row of the music table for DaoSupport's reflection mapping: @TableName names the
 * table and each @Column field maps to the column it names. Every mapped field is a String because
 * rows are read back with cursor.getString.
 */
package com.lordaria.client.domain;

import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;

@TableName("music")
public class Music {
    @ID(autoincrement = true)
    @Column("_id")
    private String id = "0";
    /**
     * This and every later mapped field start null and must be set before insert or update,
     * because fillValues calls toString() on each one.
     */
    @Column("mcid")
    private String mcid;
    @Column("music_name")
    private String name;
    @Column("music_actor_name")
    private String music_actor_name;
    /**
     * getMusicPath in MusicHistoryImpl prefers this path while the file exists and falls back to
     * music_intent_path otherwise.
     */
    @Column("music_native_path")
    private String music_native_path;
    @Column("music_intent_path")
    private String music_intent_path;
    @Column("music_actor_uid")
    private String music_actor_uid;
    @Column("actor_intent_path")
    private String actor_intent_path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMcid() {
        return mcid;
    }

    public void setMcid(String mcid) {
        this.mcid = mcid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMusic_actor_name() {
        return music_actor_name;
    }

    public void setMusic_actor_name(String music_actor_name) {
        this.music_actor_name = music_actor_name;
    }

    public String getMusic_native_path() {
        return music_native_path;
    }

    public void setMusic_native_path(String music_native_path) {
        this.music_native_path = music_native_path;
    }

    public String getMusic_intent_path() {
        return music_intent_path;
    }

    public void setMusic_intent_path(String music_intent_path) {
        this.music_intent_path = music_intent_path;
    }

    public String getMusic_actor_uid() {
        return music_actor_uid;
    }

    public void setMusic_actor_uid(String music_actor_uid) {
        this.music_actor_uid = music_actor_uid;
    }

    public String getActor_intent_path() {
        return actor_intent_path;
    }

    public void setActor_intent_path(String actor_intent_path) {
        this.actor_intent_path = actor_intent_path;
    }

    /**
     * Prints every mapped field with its value, for logging.
     */
    @Override
    public String toString() {
        return "Music{" +
                "id='" + id + '\'' +
                ", mcid='" + mcid + '\'' +
                ", name='" + name + '\'' +
                ", music_actor_name='" + music_actor_name + '\'' +
                ", music_native_path='" + music_native_path + '\'' +
                ", music_intent_path='" + music_intent_path + '\'' +
                ", music_actor_uid='" + music_actor_uid + '\'' +
                ", actor_intent_path='" + actor_intent_path + '\'' +
                '}';
    }

}
