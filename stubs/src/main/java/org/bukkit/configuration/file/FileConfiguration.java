// Stand-in for the Bukkit API: a configuration of top-level keys, saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String path) {
        return values.containsKey(path);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public int getInt(String path) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public List<String> getStringList(String path) {
        Object value = values.get(path);
        // Returns the stored list itself with its elements unconverted, whereas Bukkit returns a
        // new list with each element turned into a string.
        return value instanceof List ? (List<String>) value : new ArrayList<String>();
    }

    public void save(File file) throws IOException {
        Files.write(file.toPath(), new Yaml().dumpAsMap(values).getBytes("UTF-8"));
    }
}
