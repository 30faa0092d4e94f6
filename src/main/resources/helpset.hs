<?xml version="1.0" encoding="UTF-8"?>
<helpset version="2.0">
  <title>Acme FileEncryptor 1.5 帮助</title>
  <maps>
    <homeID>top</homeID>
    <mapref location="help/map.jhm"/>
  </maps>
  <view>
    <name>TOC</name>
    <label>目录</label>
    <type>javax.help.TOCView</type>
    <data>help/toc.xml</data>
  </view>
  <view>
    <name>Index</name>
    <label>索引</label>
    <type>javax.help.IndexView</type>
    <data>help/index.xml</data>
  </view>
</helpset>
