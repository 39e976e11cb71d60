/*
 * Replacement for the app's native "ConvertVideo" library, which can't be had: conVideo runs
 * Debian's ffmpeg with the given arguments as its argv (argv[0] names the program) and returns
 * its exit status, or -1 when it can't be run.
 */
#include <jni.h>
#include <fcntl.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_com_video_converterandroid_ConvertVideoCmd_conVideo(JNIEnv *env, jclass cls, jobjectArray args)
{
    jsize count = (*env)->GetArrayLength(env, args);
    if (count == 0)
        return -1;
    char **argv = calloc(count + 1, sizeof(char *));
    for (jsize i = 0; i < count; i++) {
        jstring arg = (*env)->GetObjectArrayElement(env, args, i);
        const char *chars = (*env)->GetStringUTFChars(env, arg, NULL);
        argv[i] = strdup(chars);
        (*env)->ReleaseStringUTFChars(env, arg, chars);
        (*env)->DeleteLocalRef(env, arg);
    }
    pid_t pid = fork();
    if (pid == 0) {
        int devnull = open("/dev/null", O_RDWR);
        dup2(devnull, 0);
        dup2(devnull, 1);
        execvp(argv[0], argv);
        _exit(127);
    }
    int status = -1;
    if (pid > 0)
        waitpid(pid, &status, 0);
    for (jsize i = 0; i < count; i++)
        free(argv[i]);
    free(argv);
    if (pid < 0)
        return -1;
    return WIFEXITED(status) ? WEXITSTATUS(status) : -1;
}
