package cn.taldanor.dt.consultation.business.entity;

/**
 * A button of the chat's visit card: its label and the case detail section it opens.
 */
public class VisitButtonEntity {

    private final String buttonName;
    private final int buttonId;

    public VisitButtonEntity(String buttonName, int buttonId) {
        this.buttonName = buttonName;
        this.buttonId = buttonId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public int getButtonId() {
        return buttonId;
    }
}
