package duia.duiaapp.login.core.model;

public class FaceEntity {
    /**
     * Face checks the user has left.
     */
    public static class checkNumEntity {
        public int checkNum;
    }
}
