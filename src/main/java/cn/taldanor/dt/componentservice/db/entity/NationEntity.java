package cn.taldanor.dt.componentservice.db.entity;

/**
 * 民族，来自 assets/nation.json 的 {"id":..,"name":..}
 */
public class NationEntity {

    private Long id;
    private String name;

    public NationEntity() {
    }

    public NationEntity(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
