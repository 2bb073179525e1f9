/*
 * Runs one command in a child process, through su when root is asked for and sh otherwise, and
 * collects its exit code, standard output and standard error into a CommandResult. The process is
 * destroyed afterwards whether the run returned or threw.
 */
package com.lordaria.bogege.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 执行 shell 命令
 */
public class ShellUtils {

    /**
     * 通过 sh (root 时为 su) 执行命令并等待结束
     *
     * @return 退出码与输出; 无法执行时 result 为 -1
     */
    public static CommandResult execCmd(String command, boolean isRoot) {
        Process process = null;
        try {
            // The whole command goes to the shell as one -c argument, so the shell itself
            // interprets any pipes, quoting and redirects in it.
            process = Runtime.getRuntime().exec(new String[]{isRoot ? "su" : "sh", "-c", command});
            // Closing stdin gives the child an immediate end of file, so a command that reads
            // input does not wait for it.
            process.getOutputStream().close();
            String success = read(process.getInputStream());
            String error = read(process.getErrorStream());
            return new CommandResult(process.waitFor(), success, error);
        } catch (IOException | InterruptedException e) {
            // Both a failed launch and an interrupted wait end up here: stdout is null and stderr
            // carries the exception message.
            return new CommandResult(-1, null, e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Reads the stream to its end in 1 KB chunks; an IOException stops reading and keeps what was
     * collected, which is then decoded with the platform default charset.
     */
    private static String read(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException ignored) {
        }
        return out.toString();
    }

    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
