/*
 * Holds descriptive application fields and renders them as name = value lines. Every setter maps
 * null to the empty string through defaultValue, so a field that has been set never reads back as
 * null, while a field that was never set still returns null.
 */
package cl.solnoria.core.util;

public class ApplicationBean {

    private String organizationName;
    private String name;
    private String title;
    private String version;
    private String releaseDate;
    private String copyright;

    public void setOrganizationName(String organizationName) {
        this.organizationName = defaultValue(organizationName);
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setName(String name) {
        this.name = defaultValue(name);
    }

    public String getName() {
        return name;
    }

    public void setTitle(String title) {
        this.title = defaultValue(title);
    }

    public String getTitle() {
        return title;
    }

    public void setVersion(String version) {
        this.version = defaultValue(version);
    }

    public String getVersion() {
        return version;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = defaultValue(releaseDate);
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setCopyright(String copyright) {
        this.copyright = defaultValue(copyright);
    }

    public String getCopyright() {
        return copyright;
    }

    /**
     * Each field goes on its own line, such as "version = 1.0" followed by a newline. A field that
     * was never set prints as null.
     */
    public String toString() {
        return new StringBuffer("organizationName = ").append(getOrganizationName()).append("\n")
                .append("name = ").append(getName()).append("\n").append("title = ").append(getTitle())
                .append("\n").append("version = ").append(getVersion()).append("\n").append("releaseDate = ")
                .append(getReleaseDate()).append("\n").append("copyright = ").append(getCopyright()).append("\n")
                .toString();
    }

    /**
     * Only null is replaced; empty or blank strings are stored unchanged.
     */
    private String defaultValue(String value) {
        return value != null ? value : "";
    }
}
