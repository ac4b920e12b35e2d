package me.vidu.mobile.bean.event;

/**
 * A change of a list the screens show: action 1 insert, 2 delete, 4 update, 5 reload (the positions start at -1, not set).
 * Each setter returns this, so an event is built in one chain.
 */
public class TextChatEvent {
    private int action;
    private int insertPosition = -1;
    private int deletePosition = -1;
    private int updatePosition = -1;

    private String uid;

    public String getUid() {
        return uid;
    }

    public TextChatEvent setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public int getAction() {
        return action;
    }

    public TextChatEvent setAction(int action) {
        this.action = action;
        return this;
    }

    public int getInsertPosition() {
        return insertPosition;
    }

    public TextChatEvent setInsertPosition(int insertPosition) {
        this.insertPosition = insertPosition;
        return this;
    }

    public int getDeletePosition() {
        return deletePosition;
    }

    public TextChatEvent setDeletePosition(int deletePosition) {
        this.deletePosition = deletePosition;
        return this;
    }

    public int getUpdatePosition() {
        return updatePosition;
    }

    public TextChatEvent setUpdatePosition(int updatePosition) {
        this.updatePosition = updatePosition;
        return this;
    }

    @Override
    public String toString() {
        return "TextChatEvent(action=" + action + ", insert=" + insertPosition + ", delete=" + deletePosition + ", update=" + updatePosition + ")";
    }
}
