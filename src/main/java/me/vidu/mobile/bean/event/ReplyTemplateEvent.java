package me.vidu.mobile.bean.event;

/**
 * A change of a list the screens show: action 1 insert, 2 delete, 4 update, 5 reload (the positions start at -1, not set).
 * Each setter returns this, so an event is built in one chain.
 */
public class ReplyTemplateEvent {
    private int action;
    private int insertPosition = -1;
    private int deletePosition = -1;
    private int updatePosition = -1;

    public int getAction() {
        return action;
    }

    public ReplyTemplateEvent setAction(int action) {
        this.action = action;
        return this;
    }

    public int getInsertPosition() {
        return insertPosition;
    }

    public ReplyTemplateEvent setInsertPosition(int insertPosition) {
        this.insertPosition = insertPosition;
        return this;
    }

    public int getDeletePosition() {
        return deletePosition;
    }

    public ReplyTemplateEvent setDeletePosition(int deletePosition) {
        this.deletePosition = deletePosition;
        return this;
    }

    public int getUpdatePosition() {
        return updatePosition;
    }

    public ReplyTemplateEvent setUpdatePosition(int updatePosition) {
        this.updatePosition = updatePosition;
        return this;
    }

    @Override
    public String toString() {
        return "ReplyTemplateEvent(action=" + action + ", insert=" + insertPosition + ", delete=" + deletePosition + ", update=" + updatePosition + ")";
    }
}
