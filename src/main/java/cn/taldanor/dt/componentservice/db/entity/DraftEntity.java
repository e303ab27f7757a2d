package cn.taldanor.dt.componentservice.db.entity;

/**
 * 问诊回复草稿，每个问诊一条
 */
public class DraftEntity {

    private String consultationId;
    private String content;

    public DraftEntity() {
    }

    public DraftEntity(String consultationId, String content) {
        this.consultationId = consultationId;
        this.content = content;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
