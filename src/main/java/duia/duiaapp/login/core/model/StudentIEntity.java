package duia.duiaapp.login.core.model;

/**
 * The student record of a user (the classes' side of the account).
 */
public class StudentIEntity {
    private int studentId;
    private String name;

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }
}
