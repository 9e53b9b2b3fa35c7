/*
 * Describes a course response as a tree: Video carries state, stateInfo and one ResInfo, ResInfo
 * holds a Course and a List of Chapters, and each Chapters holds a List of Lecture. All fields are
 * public and unvalidated, so a caller walks video.resInfo.chapters.get(i).lectures directly and
 * must handle a null at any level. The nested types are inner rather than static, so each instance
 * is tied to an enclosing Video.
 */
package duia.com.ssx.bean;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

/**
 * 课程章节信息视频
 */
public class Video {
    public ResInfo resInfo;

    /**
     * state and stateInfo are read as given; nothing here interprets the code or ties it to
     * whether resInfo is filled.
     */
    public int state;
    public String stateInfo;

    public Video() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Because this is a non-static inner class, outside code builds one with video.new ResInfo();
     * a plain new ResInfo() compiles only in Video's instance code.
     */
    public class ResInfo {

        public ResInfo() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public  Course course;
        public List<Chapters> chapters ;
    }

    public class Chapters {

        public Chapters() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

       public String  chapterDesc ;
       public String  chapterName ;
       /**
        * chapterOrder, courseId and id are ints here but Strings in SSXLecture, so moving data
        * between the two needs explicit conversion.
        */
       public int  chapterOrder ;
       public int  courseId ;
       public int  id ;
       public String  lectureNum ;
       public List<Lecture> lectures ;
       public String  questions ;
    }

    public class Course {

        public Course() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public String  adHref ;
        public String  adPicture ;
        public String  authorHeadline ;
        public String  authorName ;
        public String  authorPic ;
        public int  category ;
        public String  categoryName ;
        public String  coverUrl ;
        public String  createDate ;
        public String  dicName ;
        public String  dicShort ;
        public int  id ;
        public String  isSelect ;
        public String  keywords ;
        public String  lectureNum ;
        public String  lectureid ;
        public int  level ;
        public String  orderIndex ;
        public String  price ;
        public String  publishCancelTime ;
        public int  publishState ;
        public String  publishTime ;
        public String  qqDescribe ;
        public String  qqImgUrl ;
        public String  qqKey ;
        public String  qqTitle ;
        public int  score ;
        public int  scoreNum ;
        public int  series ;
        public String  sortSummary ;
        public int  studentsNum ;
        public String  subtitle ;
        public String  summary ;
        /**
         * tempPrice is a float while price is a String; the two are independent and nothing keeps
         * them in step.
         */
        public float  tempPrice ;
        public String  title ;
        public int  type ;
        public String  updateDate ;
        public int  userid ;
        public String  videoId ;
        public String  videoUrl ;
        public String  weixinImgUrl ;

    }

    public class Lecture {

        public Lecture(){
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public int  chapterId ;
        public String  converFailNum ;
        public String  converTime ;
        public int  costType ;
        public int  courseId ;
        public String fileTitle;
        public int  id ;
        /**
         * items is a raw List, so its elements come back as Object and each read needs a cast that
         * the compiler cannot check.
         */
        public List items ;
        public int  lectureContentType ;
        public String  lectureConverswfUrl ;
        public String  lectureDesc ;
        public String  lectureMaterialUrl ;
        public String  lectureName ;
        public int  lectureOrder ;
        public String  lecturePptPagenum ;
        public String  lecturePptUrl ;
        public int  lectureType ;
        public String  lectureVideoUrl ;
        public String  lsUuId ;
        public String  lsVideoId ;
        public String  pptUrl ;
        public String  publishDate ;
        public int  publishState ;
        public String  quizNum ;
        public int  studyNum ;
        public int  studyState ;
        public int  userId ;
        public String  videoId ;
        public String  videoLength ;
        public String  videoOtherUrl ;
        public String  videoSize ;
        public String  videoUrl ;
    }

}
